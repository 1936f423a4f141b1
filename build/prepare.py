#!/usr/bin/env python3
"""Build steps before compiling.

`prepare.py resources` (build/res/pom.xml, generate-sources): takes each AAR's res folder (with the
few edits that Debian's aapt, which links against API 29's framework-res, needs), links them with
src/main/res and src/main/AndroidManifest.xml into build/res/target/resources.ap_, and generates R
for the app's package, for every package whose R the code names and for every AAR's package into
build/res/target/r-src (only when an input changed), which that module compiles.

`prepare.py sources` (app.pom.xml, generate-sources): copies src/main/java, minus the files that
README.md's out-of-build list names, into target/src-in (only what changed, so that the Kotlin
compiler sees stable files), and writes com/android/tools/test_config.properties, so that
Robolectric's default (binary) resource mode loads build/res/target/resources.ap_.
"""
import filecmp
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
RES_TARGET = os.path.join(ROOT, "build", "res", "target")
JAVA = os.path.join(ROOT, "src", "main", "java")
SRC_IN = os.path.join(TARGET, "src-in")
AAR_FILES = os.path.join(ROOT, "build", "aars", "target", "aar-files")
AAR_RES = os.path.join(RES_TARGET, "aar-res")
APK = os.path.join(RES_TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
STUBS = os.path.join(ROOT, "stubs")


def out_of_build():
    """The paths README.md lists under its out-of-build heading: lines '- `path` reason'."""
    paths, inside = set(), False
    with open(os.path.join(ROOT, "README.md"), encoding="utf-8") as f:
        for line in f:
            if line.startswith("## "):
                inside = line.strip().lower().startswith("## out of the build")
            elif inside:
                m = re.match(r"- `([^`]+)`", line)
                if m:
                    paths.add(m.group(1))
    return paths


def built_sources():
    """Paths (relative to src/main/java) of the sources in the build."""
    left_out = out_of_build()
    wanted = set()
    for d, _, files in os.walk(JAVA):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), ROOT)
            if rel not in left_out:
                wanted.add(os.path.relpath(os.path.join(d, f), JAVA))
    return wanted


def sync_sources():
    wanted = built_sources()
    for rel in sorted(wanted):
        src, dst = os.path.join(JAVA, rel), os.path.join(SRC_IN, rel)
        if not os.path.exists(dst) or not filecmp.cmp(src, dst, shallow=False):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(src, dst)
    for d, _, files in os.walk(SRC_IN, topdown=False):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC_IN)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
        if d != SRC_IN and not os.listdir(d):
            os.rmdir(d)
    return wanted


# ---- AAR resources ------------------------------------------------------------------------------

NEW_API = re.compile(r"-v(\d+)(-|$)")


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)

    def no_format(m):
        return re.sub(r'\s+format="[^"]*"', "", m.group(0))
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*/>', no_format, text)
    return text, macros


def prepare_aar_res():
    """Unpacks and edits each AAR's res into target/aar-res/<group>_<artifact>/res; returns
    [(res dir, package)]."""
    out = []
    for d, _, files in os.walk(AAR_FILES):
        for f in files:
            if not f.endswith(".aar"):
                continue
            aar = os.path.join(d, f)
            rel = os.path.relpath(d, AAR_FILES).split(os.sep)
            name = ".".join(rel[:-2]) + "_" + rel[-2]
            dest = os.path.join(AAR_RES, name)
            stamp = os.path.join(dest, ".done")
            with zipfile.ZipFile(aar) as z:
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
                if not os.path.exists(stamp):
                    shutil.rmtree(dest, ignore_errors=True)
                    texts, macros = {}, {}
                    for e in entries:
                        folder = e.split("/")[1]
                        if NEW_API.search(folder) and int(NEW_API.search(folder).group(1)) >= 31:
                            continue
                        data = z.read(e)
                        if e.endswith(".xml"):
                            text = data.decode("utf-8")
                            if folder.startswith("values"):
                                text, m = fix_values(text)
                                macros.update(m)
                            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                            if folder.startswith("layout"):
                                text = text.replace('"@id/', '"@+id/')
                            texts[e] = text
                        else:
                            texts[e] = data
                    for e, data in texts.items():
                        if isinstance(data, str):
                            for k, v in macros.items():
                                data = data.replace("@macro/" + k, v)
                            data = data.encode("utf-8")
                        path = os.path.join(dest, e)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, "wb") as o:
                            o.write(data)
                    os.makedirs(dest, exist_ok=True)
                    open(stamp, "w").close()
            res = os.path.join(dest, "res")
            out.append((res if os.path.isdir(res) else None, package))
    out.sort(key=lambda x: x[1])
    return out


R_IMPORT = re.compile(r"^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*;?\s*$", re.M)
R_TYPE_IMPORT = re.compile(r"^import\s+([\w.]+)\.R\.\w+", re.M)
R_QUALIFIED = re.compile(r"\b((?:[a-z_][\w]*\.)+)R\.[a-z]+\.")
R_BARE = re.compile(r"(?<![\w.])R\.(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|"
                    r"interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\b")
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)


def code_r_packages():
    """Every package whose R the sources (in the build or not) or the stubs name."""
    found = set()
    for root in (JAVA, STUBS):
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                found.update(R_IMPORT.findall(text))
                found.update(R_TYPE_IMPORT.findall(text))
                found.update(q.rstrip(".") for q in R_QUALIFIED.findall(text))
                if R_BARE.search(text):
                    p = PACKAGE.search(text)
                    if p:
                        found.add(p.group(1))
    return {p for p in found if "." in p and p != "android"}


def link_resources(code_packages):
    aars = prepare_aar_res()
    app_package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding="utf-8").read()).group(1)
    packages = sorted((code_packages | {p for _, p in aars}) - {app_package})
    res_dirs = [RES] + [r for r, _ in aars if r]
    # A fingerprint of every input: relink and recompile R only when one changed.
    h = hashlib.sha256()
    h.update(repr(packages).encode())
    for path in [MANIFEST] + res_dirs + ([ASSETS] if os.path.isdir(ASSETS) else []):
        if os.path.isfile(path):
            h.update(open(path, "rb").read())
            continue
        for d, _, files in sorted(os.walk(path)):
            for f in sorted(files):
                p = os.path.join(d, f)
                h.update(p.encode())
                h.update(open(p, "rb").read())
    fingerprint = h.hexdigest()
    stamp = os.path.join(RES_TARGET, "resources.fingerprint")
    apk = APK
    r_src = os.path.join(RES_TARGET, "r-src")
    if os.path.exists(stamp) and open(stamp).read() == fingerprint and os.path.exists(apk) \
            and os.path.exists(os.path.join(r_src, *app_package.split("."), "R.java")):
        return
    if os.path.exists(stamp):
        os.remove(stamp)
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "--no-version-vectors", "-M", MANIFEST, "-I", FRAMEWORK, "-J", r_src, "-F", apk,
           "--extra-packages", ":".join(packages)]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    # android:lStar (API 31) is dropped for aapt's API 29 framework; androidx.core still reads
    # R.styleable.ColorStateListItem_android_lStar, so it names the app-namespace lStar slot.
    for d, _, fs in os.walk(r_src):
        if "R.java" in fs:
            path = os.path.join(d, "R.java")
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"( +)public static int ColorStateListItem_lStar = (\d+);",
                          r"\1public static int ColorStateListItem_lStar = \2;\n"
                          r"\1public static int ColorStateListItem_android_lStar = \2;", text)
            open(path, "w", encoding="utf-8").write(text)
    with open(stamp, "w") as f:
        f.write(fingerprint)


def write_robolectric_config():
    app_package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding="utf-8").read()).group(1)
    apk = APK
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_custom_package=%s\n" % app_package)


def main():
    if sys.argv[1:] == ["resources"]:
        os.makedirs(RES_TARGET, exist_ok=True)
        link_resources(code_r_packages())
    elif sys.argv[1:] == ["sources"]:
        os.makedirs(TARGET, exist_ok=True)
        sync_sources()
        write_robolectric_config()
    else:
        sys.exit("usage: prepare.py resources|sources")


if __name__ == "__main__":
    main()
