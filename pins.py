"""Writes public.xml pins so that aapt gives every resource that exists the id that the hand-written R.java names."""
import glob, os, re, sys

out = sys.argv[1]
r = open("src/main/java/cn/mibezo/festivalsms/R.java", encoding="utf-8").read()
values = "".join(open(f, encoding="utf-8").read() for f in glob.glob("src/main/res/values*/*.xml"))
lines = []
for kind, body in re.findall(r"class (\w+) \{(.*?)\n    \}", r, re.S):
	for name, number in re.findall(r"int (\w+)=(0x[0-9a-f]+);", body):
		if kind == "id":
			lines.append('<item type="id" name="%s"/>' % name)
		elif kind in ("drawable", "layout", "anim"):
			if not glob.glob("src/main/res/%s*/%s.*" % (kind, name)):
				continue
		elif 'name="%s"' % name not in values:
			continue
		lines.append('<public type="%s" name="%s" id="%s"/>' % (kind, name, number))
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
	f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
