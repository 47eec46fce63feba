#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ in place into the forms that aapt 1 reads:
  * <macro> (an aapt2 feature): each @macro/NAME is replaced by the macro's value, the macros dropped;
  * <attr format=".." name="android:x"/>: aapt 1 refuses a format on a framework attribute;
  * <dimen name="x">30%</dimen> becomes <item name="x" type="dimen">30%</item> (aapt 1 takes a fraction only so);
  * the short <id name="x"/> form becomes <item type="id" name="x"/>;
  * resource folders for API 30 and newer are dropped (they name framework resources that aapt 1's
    framework-res lacks), and in layouts an @id/x used before its @+id/x becomes @+id/x;
  * items, attributes and styleable entries that name a framework attribute newer than the
    framework-res that aapt links against (android:lStar, API 31, and the like) are dropped.
Usage: fix-aar-res.py RES_DIR [NEWER_FRAMEWORK_ATTR ...]"""
import os, re, shutil, sys

res, newer = sys.argv[1], sys.argv[2:]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)(-|$)', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
macros = {}
for path in files:
    if '/values' in path:
        macros.update((m.group(1), m.group(2).strip()) for m in macro_re.finditer(open(path, encoding='utf-8').read()))

def expand(text):
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

newer_re = [re.compile(r'\s*<item\s+name="android:%s"[^>]*>.*?</item>' % a, re.S) for a in newer] + \
           [re.compile(r'\s*<attr\s+name="android:%s"\s*/>' % a) for a in newer] + \
           [re.compile(r'\s+android:%s="[^"]*"' % a) for a in newer]
for path in files:
    text = open(path, encoding='utf-8').read()
    new = expand(macro_re.sub('', text)) if '/values' in path else expand(text)
    new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    if '/layout' in path:
        new = new.replace('"@id/', '"@+id/')
    for r in newer_re:
        new = r.sub('', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
