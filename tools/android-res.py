#!/usr/bin/env python3
"""Build step (generate-sources) for an Android app built by Maven.

1. explodes every AAR that maven-dependency-plugin copied into --aars (and --test-aars); one
   built against the old support library (android.support.*) is jetified first (Jetify.java);
2. unpacks their classes.jar and libs/*.jar into --classes (resp. --test-classes), so
   kotlinc, javac and surefire find them with no class-path plumbing;
3. makes the AARs' res/ digestible for Debian's aapt (v1, Android 10), which predates
   AAPT2-only syntax that current AARs use: <macro> (inlined), <id name=..> (rewritten
   as <item type="id">), an attr listed twice in one declare-styleable (dropped);
4. runs aapt once over the app's res and every AAR's res (app first, so it overrides):
   the app's R.java, its R.txt, and the resource apk (.ap_) for Robolectric; then an R.java
   for every AAR package holding the symbols of that AAR's R.txt with the app's ids;
   the app's own res gets a generated values/ids.xml for the @id/ it names (aapt v1 takes a
   forward @id/ for a missing resource), and the manifest compiled into the apk gets the test
   AARs' activities (ui-test-manifest's ComponentActivity, for createComposeRule());
5. writes Robolectric's com/android/tools/test_config.properties (binary resources mode).
"""
import argparse
import io
import os
import re
import subprocess
import sys
import zipfile

p = argparse.ArgumentParser()
p.add_argument("--aars", required=True)
p.add_argument("--test-aars")
p.add_argument("--work", required=True)
p.add_argument("--classes", required=True)
p.add_argument("--test-classes", required=True)
p.add_argument("--manifest", required=True)
p.add_argument("--res", required=True)
p.add_argument("--assets", required=True)
p.add_argument("--framework", required=True)
p.add_argument("--r-out", required=True)
p.add_argument("--apk", required=True)
p.add_argument("--extra-packages", help="more packages (colon-separated) that get the app's whole R")
p.add_argument("--jetifier", help="folder of Jetifier's jars: AARs built against android.support.* are jetified")
a = p.parse_args()

WANTED = re.compile(r"^(classes\.jar|libs/[^/]+\.jar|res/.*|assets/.*|AndroidManifest\.xml|R\.txt)$")


def explode(aar_dir):
    out = []
    if not aar_dir or not os.path.isdir(aar_dir):
        return out
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith(".aar"):
            continue
        src = os.path.join(aar_dir, f)
        dest = os.path.join(a.work, f[:-4])
        stamp = os.path.join(dest, ".exploded")
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(src)):
            if a.jetifier and needs_jetifier(src):
                # built against the old support library (vlayout, okdownload): rewrite it to
                # AndroidX, as the Android Gradle plugin's android.enableJetifier=true does
                jetified = os.path.join(a.work, f[:-4] + ".jetified.aar")
                cmd = ["java", "-cp", os.path.join(a.jetifier, "*"),
                       os.path.join(os.path.dirname(os.path.abspath(__file__)), "Jetify.java"), src, jetified]
                if subprocess.run(cmd).returncode:
                    sys.exit(f"jetifier failed: {' '.join(cmd)}")
                print(f"android-res: jetified {f}")
                src = jetified
            with zipfile.ZipFile(src) as z:
                z.extractall(dest, [n for n in z.namelist() if WANTED.match(n)])
            fix_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        out.append(dest)
    return out


def needs_jetifier(aar):
    """True when the AAR's classes name android.support.* classes that it does not hold itself
    (androidx.core keeps some android.support.v4 AIDL classes of its own: those stay)"""
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" not in z.namelist():
            return False
        with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as cj:
            names = [n for n in cj.namelist() if n.endswith(".class")]
            own = {n[:-6].encode() for n in names}
            for n in names:
                for ref in re.findall(rb"android/support/[\w/$]+", cj.read(n)):
                    if ref not in own:
                        return True
    return False


def unpack_classes(lib_dirs, classes_dir):
    for d in lib_dirs:
        stamp = os.path.join(d, ".classes-unpacked")
        if os.path.exists(stamp) and os.path.exists(classes_dir):
            continue
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(classes_dir, [n for n in z.namelist()
                                               if n != "META-INF/MANIFEST.MF" and not n.endswith("module-info.class")])
        open(stamp, "w").close()


# ---- aapt v1 compatibility of AAR resources -------------------------------------------------
MACRO_DEF = re.compile(r"\s*<macro name=\"([^\"]+)\">(.*?)</macro>", re.S)
ID_TAG = re.compile(r"<id name=\"([^\"]+)\"\s*(/>|>\s*</id>)")
STYLEABLE = re.compile(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", re.S)
ANDROID_ATTR_FORMAT = re.compile(r"<attr (format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"( format=\"[^\"]*\")?")
ATTR_SELF = re.compile(r"[ \t]*<attr name=\"([^\"]+)\"[^>]*/>\n?")


def dedupe_styleable(m):
    seen = set()

    def drop(am):
        if am.group(1) in seen:
            return ""
        seen.add(am.group(1))
        return am.group(0)
    return m.group(1) + ATTR_SELF.sub(drop, m.group(2)) + m.group(3)


def fix_res(res):
    if not os.path.isdir(res):
        return
    files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    texts = {f: open(f, encoding="utf-8").read() for f in files}
    macros = {}
    for f, t in texts.items():
        if "<macro" in t:
            macros.update(dict(MACRO_DEF.findall(t)))
            texts[f] = MACRO_DEF.sub("", t)
    for _ in range(5):  # macros may name macros
        macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
                  for k, v in macros.items()}
    for f, t in texts.items():
        new = t
        if macros and "@macro/" in new:
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)).strip(), new)
        if "<id " in new:
            new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
        if "%</dimen>" in new:
            # aapt v1 allows no fraction in <dimen>
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if "<declare-styleable" in new:
            new = STYLEABLE.sub(dedupe_styleable, new)
            # a format on an android: attr re-defines it (aapt: "has already been defined")
            new = ANDROID_ATTR_FORMAT.sub(r'<attr name="\2"', new)
        if "/values" not in f and '"@id/' in new:
            # aapt v1 resolves @id/ in document order: forward references fail, @+id/ does not
            new = new.replace('"@id/', '"@+id/')
        if new != open(f, encoding="utf-8").read():
            open(f, "w", encoding="utf-8").write(new)


def package_of(manifest):
    m = re.search(r"\spackage=\"([^\"]+)\"", open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


libs = explode(a.aars)
test_libs = explode(a.test_aars)
unpack_classes(libs, a.classes)
unpack_classes(test_libs, a.test_classes)

app_pkg = package_of(a.manifest)
lib_packages = []  # (exploded AAR dir, its package)
for d in libs:
    pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
    if pkg and pkg != app_pkg and pkg not in [x[1] for x in lib_packages]:
        lib_packages.append((d, pkg))

# aapt v1 takes an @id/x that a layout names before its @+id/x (ConstraintLayout's
# layout_constraintTop_toBottomOf="@id/below") for a missing resource: declare every @id/ that
# the app's own res names in a generated values/ids.xml (the app's files stay as they are, so
# aapt's messages still name them)
def app_ids(res, out):
    names = set()
    for r, _, fs in os.walk(res):
        if os.path.basename(r).startswith("values"):
            continue
        for f in fs:
            if f.endswith(".xml"):
                names.update(re.findall(r'"@id/([\w.]+)"', open(os.path.join(r, f), encoding="utf-8").read()))
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    body = "".join(f'    <item type="id" name="{n}"/>\n' for n in sorted(names))
    with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write(f'<?xml version="1.0" encoding="utf-8"?>\n<resources>\n{body}</resources>\n')
    return out


# createComposeRule() starts androidx.activity.ComponentActivity, which ui-test-manifest's manifest
# declares; no library manifest is merged here, so the manifest compiled into the resource apk (which
# only Robolectric reads; it takes activities from there) gets the test AARs' activities (those that
# name no resource: test-core's name styles of its own res, which aapt never sees), after the app's
# own lines, so that aapt's line numbers still fit src/main/AndroidManifest.xml
def test_manifest(manifest, test_lib_dirs, out):
    acts = []
    for d in test_lib_dirs:
        m = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(m):
            acts += [x for x in re.findall(r"<activity\b.*?(?:/>|</activity>)", open(m, encoding="utf-8").read(), re.S)
                     if "@" not in x]
    if not acts:
        return manifest
    text = open(manifest, encoding="utf-8").read()
    i = text.rindex("</application>")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write(text[:i] + "    <!-- test AARs' activities (android-res.py) -->\n        "
                + "\n        ".join(acts) + "\n    " + text[i:])
    return out


robolectric_manifest = test_manifest(a.manifest, test_libs, os.path.join(a.work, ".test-manifest", "AndroidManifest.xml"))
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", robolectric_manifest, "-I", a.framework, "-S", a.res]
if os.path.isdir(a.res):
    cmd += ["-S", app_ids(a.res, os.path.join(a.work, ".app-ids"))]
for d in libs:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
if os.path.isdir(a.assets):
    cmd += ["-A", a.assets]
os.makedirs(a.r_out, exist_ok=True)
symbols_dir = os.path.join(a.work, ".symbols")
os.makedirs(symbols_dir, exist_ok=True)
if a.extra_packages:
    cmd += ["--extra-packages", a.extra_packages]
cmd += ["-J", a.r_out, "--output-text-symbols", symbols_dir, "-F", a.apk]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit(f"aapt failed ({r.returncode}): {' '.join(cmd)}")


# R classes of the libraries: like the Android Gradle plugin, each holds only the symbols of the
# library's own R.txt, with the ids aapt gave them in the app (aapt's --extra-packages would copy
# the app's whole R into every one of ~70 packages: 150 MB of Java for javac).
def read_symbols(path):
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
missing = 0
for d, pkg in lib_packages:
    rtxt = os.path.join(d, "R.txt")
    if not os.path.exists(rtxt):
        continue
    classes = {}
    for key in read_symbols(rtxt):
        if key not in app_symbols:
            missing += 1
            continue
        jtype, value = app_symbols[key]
        classes.setdefault(key[0], []).append(f"    public static final {jtype} {key[1]} = {value};")
    if not classes:
        continue
    src = [f"package {pkg};", "", "public final class R {", "  private R() {}"]
    for t in sorted(classes):
        src += [f"  public static final class {t} {{", f"    private {t}() {{}}"] + sorted(classes[t]) + ["  }"]
    src += ["}", ""]
    out_dir = os.path.join(a.r_out, *pkg.split("."))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(src))
if missing:
    print(f"android-res: warning: {missing} library R.txt symbols are not in the app's resources")

cfg_dir = os.path.join(a.test_classes, "com", "android", "tools")
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={robolectric_manifest}\n"
            f"android_resource_apk={a.apk}\n"
            f"android_merged_assets={a.assets}\n"
            f"android_custom_package={app_pkg}\n")
print(f"android-res: {len(libs)} AARs (+{len(test_libs)} test), R for {app_pkg} and {len(lib_packages)} library packages")
