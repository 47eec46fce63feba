#!/usr/bin/env python3
# Puts back into the generated R classes the framework attributes newer than Debian's framework-res
# (API 29) that android-res.sh drops from the AARs' resources: aapt 1 can't resolve them, but the
# AARs' classes read their styleable indexes (androidx.core's ColorStateListInflaterCompat reads
# R.styleable.ColorStateListItem_android_lStar), and the SDK 35 framework that runs them knows them.
# Usage: fix-r-newer-attrs.py GEN_DIR   (rewrites every R.java under GEN_DIR in place)
import os, re, sys

NEWER = {'lStar': 0x01010647}                 # android.R.attr ids (API 31)
STYLEABLES = {'ColorStateListItem': ['lStar']}  # declare-styleables of the AARs that list android:<attr>

def fix(text):
    for st, attrs in STYLEABLES.items():
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % st, text)
        if not m:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        old = list(ids)
        for a in attrs:
            if re.search(r'int %s_android_%s = ' % (st, a), text) is None and NEWER[a] not in ids:
                ids.append(NEWER[a])
        if ids == old:
            continue
        ids.sort()
        body = '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        '
        text = text[:m.start(2)] + body + text[m.end(2):]
        # every index field of the styleable moves to its attribute's new place
        def reindex(f):
            return '%s%d;' % (f.group(1), ids.index(old[int(f.group(2))]))
        text = re.sub(r'(public static (?:final )?int %s_\w+ = )(\d+);' % st, reindex, text)
        for a in attrs:
            text = text.replace(m.group(1), '%s_android_%s = %d;\n        %s' % (
                'public static final int ' + st, a, ids.index(NEWER[a]), m.group(1)), 1)
    return text

for dp, dn, fn in os.walk(sys.argv[1]):
    if 'R.java' in fn:
        p = os.path.join(dp, 'R.java')
        with open(p) as f:
            t = f.read()
        n = fix(t)
        if n != t:
            with open(p, 'w') as f:
                f.write(n)
