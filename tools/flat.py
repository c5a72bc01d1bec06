#!/usr/bin/env python3
"""Dev-time: prints the flat, pinned <dependency> list of pom.xml (real type, *:* exclusion) for ROOTS,
resolving like Gradle (highest requested version wins; PINS force versions, e.g. one version per androidx group).
SKIP: left out (support's versionedparcelable holds the same classes as androidx's). Missing POMs are fetched
with mvn. Usage: python3 tools/flat.py > deps.xml, then paste into pom.xml."""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOTS = """androidx.appcompat:appcompat:1.7.0 com.google.android.material:material:1.12.0 androidx.core:core:1.13.0
androidx.fragment:fragment:1.6.2 androidx.activity:activity:1.8.2 androidx.recyclerview:recyclerview:1.3.2
androidx.viewpager2:viewpager2:1.1.0 androidx.viewpager:viewpager:1.0.0
androidx.constraintlayout:constraintlayout:2.1.4 androidx.cardview:cardview:1.0.0
androidx.preference:preference:1.2.1 androidx.room:room-runtime:2.6.1
androidx.lifecycle:lifecycle-process:2.6.2 androidx.lifecycle:lifecycle-livedata:2.6.2
androidx.lifecycle:lifecycle-viewmodel:2.6.2 androidx.lifecycle:lifecycle-runtime:2.6.2
androidx.emoji2:emoji2:1.3.0 androidx.databinding:viewbinding:8.1.4
androidx.databinding:databinding-common:8.1.4 org.jetbrains.kotlin:kotlin-stdlib:2.1.21
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.8.1 com.google.code.gson:gson:2.10.1
com.parse:parse-android:1.17.3 com.sun.mail:android-mail:1.6.7 com.sun.mail:android-activation:1.6.7
com.github.bumptech.glide:glide:4.16.0 me.grantland:autofittextview:0.2.1
com.joooonho:selectableroundedimageview:1.0.1 com.github.razir.progressbutton:progressbutton:2.1.0
com.annimon:stream:1.2.2 com.android.billingclient:billing:4.0.0 com.google.android.play:review:2.0.1
com.google.android.gms:play-services-auth:20.7.0 com.google.android.gms:play-services-base:18.5.0
com.google.android.gms:play-services-tasks:18.1.0 androidx.test:monitor:1.8.0"""
PINS = """org.jetbrains.kotlin:kotlin-stdlib:2.1.21 org.jetbrains.kotlin:kotlin-stdlib-jdk7:2.1.21 org.jetbrains.kotlin:kotlin-stdlib-jdk8:2.1.21
com.android.support:support-compat:28.0.0 com.android.support:support-annotations:28.0.0 androidx.annotation:annotation:1.8.1
androidx.lifecycle:lifecycle-livedata-core-ktx:2.6.2 androidx.lifecycle:lifecycle-runtime-ktx:2.6.2 androidx.lifecycle:lifecycle-viewmodel-ktx:2.6.2
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.2 androidx.fragment:fragment-ktx:1.6.2 androidx.activity:activity-ktx:1.8.2
androidx.savedstate:savedstate-ktx:1.2.1 androidx.emoji2:emoji2-views-helper:1.3.0"""
SKIP, TEST = {'com.android.support:versionedparcelable'}, {'androidx.test:monitor'}
REPO = os.path.expanduser('~/.m2/repository')
PINS = {':'.join(p.split(':')[:2]): p.split(':')[2] for p in PINS.split()}
EXC = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
failed = set()

def path(g, a, v): return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(coords):
    coords = [c for c in coords if not os.path.exists(path(*c)) and c not in failed]
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type>{EXC}</dependency>' for g, a, v in coords)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
        f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    if subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True).returncode:
        for g, a, v in coords:
            if subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                               '-Dtransitive=false'], capture_output=True).returncode:
                failed.add((g, a, v)); print(f'NOT FOUND {g}:{a}:{v}', file=sys.stderr)

def vkey(v):
    nums = [int(x) for x in re.findall(r'^[\d.]+', v)[0].strip('.').split('.')] if re.match(r'\d', v) else [0]
    q = v[len(re.findall(r'^[\d.]*', v)[0]):].lower().lstrip('-.')
    rank = next((i for i, k in enumerate(['alpha', 'beta', 'm', 'rc', 'snapshot']) if q.startswith(k)), 5 if not q else 6)
    return nums + [0] * (6 - len(nums)), rank, q

def clean(v):  # [1.0], [1.0,2.0), [1.0,) -> a concrete version
    if v and v[0] in '[(':
        parts = [p.strip() for p in v.strip('[]()').split(',')]
        return parts[1] if len(parts) > 1 and parts[1] and v.endswith(']') else parts[0]
    return v

def t(e, name, ns):
    x = e.find(ns + name) if e is not None else None
    return x.text.strip() if x is not None and x.text else None

cache = {}
def model(g, a, v):
    """(packaging, deps[(g,a,v,scope,optional)], props, mgmt) of the effective POM."""
    if (g, a, v) in cache: return cache[g, a, v]
    fetch([(g, a, v)])
    if (g, a, v) in failed: return None
    root = ET.parse(path(g, a, v)).getroot()
    ns = root.tag[:root.tag.index('}') + 1] if '}' in root.tag else ''
    par = root.find(ns + 'parent')
    props, mgmt = {}, {}
    if par is not None:
        pm = model(t(par, 'groupId', ns), t(par, 'artifactId', ns), t(par, 'version', ns))
        if pm: props.update(pm[2]); mgmt.update(pm[3])
    props.update({k: v for k, v in (('project.version', v), ('version', v), ('project.groupId', g), ('pom.version', v))})
    for p in (root.find(ns + 'properties') or []):
        props[p.tag[len(ns):]] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: sub(props.get(m.group(1), '')) if m.group(1) in props else m.group(0), s) if s else s
    for d in root.findall(f'{ns}dependencyManagement/{ns}dependencies/{ns}dependency'):
        dg, da, dv = sub(t(d, 'groupId', ns)), sub(t(d, 'artifactId', ns)), sub(t(d, 'version', ns))
        if t(d, 'scope', ns) == 'import':
            im = model(dg, da, clean(dv))
            if im: mgmt.update({k: x for k, x in im[3].items() if k not in mgmt})
        else: mgmt[dg, da] = dv
    deps = []
    for d in root.findall(f'{ns}dependencies/{ns}dependency'):
        dg, da = sub(t(d, 'groupId', ns)), sub(t(d, 'artifactId', ns))
        deps.append((dg, da, clean(sub(t(d, 'version', ns)) or mgmt.get((dg, da))),
                     t(d, 'scope', ns) or 'compile', t(d, 'optional', ns) == 'true'))
    cache[g, a, v] = (t(root, 'packaging', ns) or 'jar', deps, props, mgmt)
    return cache[g, a, v]

roots = [tuple(r.split(':')) for r in ROOTS.split()]
sel = {}
while True:
    want, seen, todo = {}, set(), []
    for g, a, v in roots: want.setdefault((g, a), []).append(v); todo.append((g, a))
    while todo:
        level, todo = todo, []
        ver = lambda ga: PINS.get(':'.join(ga)) or sel.get(ga) or max(want[ga], key=vkey)
        fetch([(g, a, ver((g, a))) for g, a in level if (g, a) not in seen])
        for ga in level:
            if ga in seen: continue
            seen.add(ga)
            m = model(*ga, ver(ga))
            for dg, da, dv, sc, opt in (m[1] if m else []):
                if sc in ('compile', 'runtime') and not opt and dv:
                    want.setdefault((dg, da), []).append(dv); todo.append((dg, da))
    new = {ga: PINS.get(':'.join(ga)) or max(vs, key=vkey) for ga, vs in want.items()}
    if new == sel: break
    sel = new
for (g, a), v in sorted(sel.items()):
    m = model(g, a, v)
    typ = {'bundle': 'jar', 'aar': 'aar'}.get(m[0], m[0]) if m else 'jar'
    if typ == 'pom' or f'{g}:{a}' in SKIP: continue
    print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
          + (f'<type>{typ}</type>' if typ != 'jar' else '') + ('<scope>test</scope>' if f'{g}:{a}' in TEST else '')
          + f'{EXC}</dependency>')
