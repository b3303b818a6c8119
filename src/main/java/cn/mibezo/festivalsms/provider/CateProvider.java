/*
 * Loads the festival catalogue from the catelog_1.xml asset by pull-parsing it into Festival
 * objects. getFestivalCate opens the asset, hands it to parseCate and closes the stream. Any
 * failure while opening or parsing is printed and yields null rather than an empty list.
 */
package cn.mibezo.festivalsms.provider;

import android.content.Context;
import android.util.Xml;

import cn.mibezo.festivalsms.domain.Festival;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 加载节日列表的目录
 */
public class CateProvider {

	public static List<Festival> getFestivalCate(Context context) {
			List<Festival> list = null;
		InputStream is = null;
		try {
			is = context.getAssets().open("catelog_1.xml");
			list = parseCate(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static List<Festival> parseCate(InputStream is) throws Exception {

		List<Festival> festivals = new ArrayList<Festival>();

		// 用pull方式进行解析
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");
		// 取出解析的类型
		int eventType = parser.getEventType();
		// 声明一个新变量
		Festival festival = null;
		
		while (eventType !=  XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {

				// Each node start tag creates a fresh Festival for the following child tags to
				// fill. A child tag seen before any node start throws NullPointerException, which
				// getFestivalCate catches and turns into null.
				if ("node".equals(parser.getName())) {
					//在这里确定不能在外面，否则就全为一个值了，那是因为在遍历中，所有的值都为最后返回的那个值
					festival = new Festival();
				} else if ("id".equals(parser.getName())) {
					// nextText reads the tag's text and leaves the parser on that tag's end tag.
					festival.setId(parser.nextText());
				} else if ("name".equals(parser.getName())) {
					festival.setName(parser.nextText());
				} else if ("date".equals(parser.getName())) {
					festival.setDate(parser.nextText());
				} else if ("imgName".equals(parser.getName())) {
					festival.setImgName(parser.nextText());
				} else if ("dataFile".equals(parser.getName())) {
					festival.setDataFile(parser.nextText());
				} else if ("type".equals(parser.getName())) {
					festival.setType(parser.nextText());
				}

			} else if (eventType == XmlPullParser.END_TAG) {
				// A festival is added only when its node closes, so a document with two node
				// elements yields a list of two.
				if ("node".equals(parser.getName())) {
					festivals.add(festival);
				}
			}
			eventType = parser.next();

		}
		return festivals;
	}

}
