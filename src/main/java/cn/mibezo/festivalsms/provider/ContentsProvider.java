/*
 * Reads a UTF-8 assets file line by line into a list, trimming each line. On an IOException, such
 * as a missing file, the stack trace is printed and the lines read so far are returned, possibly
 * none.
 */
package cn.mibezo.festivalsms.provider;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载一个节日的短信内容：assets 里的数据文件，一行一条短信
 */
public class ContentsProvider {

	public static List<String> getContent(Context context, String dataFile) {
		List<String> contents = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(dataFile), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// 跳过空行
				if (!TextUtils.isEmpty(line.trim())) {
					contents.add(line.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contents;
	}
}
