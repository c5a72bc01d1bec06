#!/usr/bin/env python3
"""Rewrites copied AAR resources (DIR/<aar>/res) so Debian's aapt v1 with the API-29 framework accepts them:
aapt2-only syntax (<id>, <macro>, fractions as <dimen>, forward @id), duplicate styleable attrs, -v30+ dirs,
android: attrs the framework lacks, and the old com.android.support/android.arch res (clashes with androidx).
Usage: fix-res.py DIR FRAMEWORK_APK"""
import glob, os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

top, fw = sys.argv[1], sys.argv[2]
for p, u in [('android', 'http://schemas.android.com/apk/res/android'), ('tools', 'http://schemas.android.com/tools'),
             ('app', 'http://schemas.android.com/apk/res-auto'), ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')]:
    ET.register_namespace(p, u)
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):', dump))
unknown = set()

def old_support(d):
    m = open(f'{d}/AndroidManifest.xml').read() if os.path.exists(f'{d}/AndroidManifest.xml') else ''
    return re.search(r'package="android\.(support|arch)\.', m)

res_dirs = []
for d in sorted(glob.glob(f'{top}/*/')):
    if old_support(d): shutil.rmtree(f'{d}/res', ignore_errors=True)
    for sub in glob.glob(f'{d}/res/*-v[0-9]*'):
        if int(re.search(r'-v(\d+)', sub).group(1)) >= 30: shutil.rmtree(sub)
    if os.path.isdir(f'{d}/res'): res_dirs.append(f'{d}/res')
files = [f for r in res_dirs for f in glob.glob(f'{r}/*/*.xml')]

macros = {}
for f in files:
    if '/values' in f:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
def inline(s):
    while '@macro/' in s:
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), s)
    return s

def drop_unknown_attrs(s):  # android:X="..." with X not in the framework
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', s)

for f in files:
    s = inline(open(f, encoding='utf-8').read())
    if '/values' not in f:
        s = drop_unknown_attrs(s)
        if '/layout' in f: s = s.replace('="@id/', '="@+id/')
        open(f, 'w', encoding='utf-8').write(s)
        continue
    root = ET.fromstring(s)
    for e in list(root):
        name = e.get('name', '')
        if e.tag == 'macro': root.remove(e)
        elif e.tag == 'id': e.tag = 'item'; e.set('type', 'id')
        elif e.tag == 'dimen' and (e.text or '').strip().endswith('%'):
            e.tag = 'item'; e.set('type', 'dimen'); e.set('format', 'fraction')
        elif e.tag == 'declare-styleable':
            seen = set()
            for a in list(e):
                n = a.get('name', '')
                if n in seen: e.remove(a); continue
                seen.add(n)
                if n.startswith('android:'):
                    a.attrib.pop('format', None)
                    if n[8:] not in known: unknown.add(n[8:]); a.set('name', 'android_' + n[8:])
        elif e.tag == 'style':
            for it in list(e):
                if it.get('name', '').startswith('android:') and it.get('name')[8:] not in known: e.remove(it)
    ET.ElementTree(root).write(f, encoding='utf-8', xml_declaration=True)

# local stand-ins for framework attrs used in styleables, so R keeps fields like ColorStateListItem_android_lStar
os.makedirs(f'{top}/zz-fix-res/res/values', exist_ok=True)
open(f'{top}/zz-fix-res/res/values/attrs.xml', 'w').write('<resources>\n' + ''.join(
    f'  <attr name="android_{n}" format="reference|string|color|float|dimension|integer|boolean"/>\n'
    for n in sorted(unknown)) + '</resources>\n')
