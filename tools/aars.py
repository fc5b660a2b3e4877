#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied and links every resource with Debian's aapt.

Usage: aars.py TARGET_DIR FRAMEWORK_RES_APK

- target/aars/*.aar: classes.jar (and libs/*.jar) go into target/classes, res/ into
  target/aar-res/<name>/res with the three rewrites aapt v1 needs.
- target/test-aars/*.aar that are not main AARs: classes into target/test-aar-classes.
- aapt links src/main/res and each AAR's res in one run: R for com.brabetra.pixels and every
  library package into target/generated-sources/r, and target/resources.ap_.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def extract_classes(aar, dest):
    os.makedirs(dest, exist_ok=True)
    for name in aar.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                for entry in jar.namelist():
                    if not entry.endswith("/") and entry != "META-INF/MANIFEST.MF":
                        jar.extract(entry, dest)


def rewrite(path, text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    if os.path.basename(os.path.dirname(path)).startswith("values"):
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    if os.path.basename(os.path.dirname(path)).startswith("layout"):
        text = text.replace('"@id/', '"@+id/')
    return text


def extract_res(aar, dest):
    files = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
    for name in files:
        out = os.path.join(dest, name)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        data = aar.read(name)
        if name.endswith(".xml"):
            data = rewrite(out, data.decode("utf-8")).encode("utf-8")
        with open(out, "wb") as f:
            f.write(data)
    return bool(files)


def main():
    target, framework = sys.argv[1], sys.argv[2]
    base = os.path.dirname(target)
    classes = os.path.join(target, "classes")
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    main_aars = sorted(os.listdir(os.path.join(target, "aars")))
    res_dirs, packages = [], []
    for file in main_aars:
        with zipfile.ZipFile(os.path.join(target, "aars", file)) as aar:
            extract_classes(aar, classes)
            name = file[:-len(".aar")]
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_r = "R.txt" in aar.namelist() and aar.read("R.txt").strip()
            if extract_res(aar, os.path.join(res_root, name)):
                res_dirs.append(os.path.join(res_root, name, "res"))
            if has_r and package not in packages:
                packages.append(package)
    test_dir = os.path.join(target, "test-aars")
    for file in sorted(os.listdir(test_dir)) if os.path.isdir(test_dir) else []:
        if file not in main_aars:
            with zipfile.ZipFile(os.path.join(test_dir, file)) as aar:
                extract_classes(aar, os.path.join(target, "test-aar-classes"))

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "-J", gen,
               "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
               "-I", framework, "--auto-add-overlay",
               "--custom-package", "com.brabetra.pixels",
               "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        command += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["--extra-packages", ":".join(packages), "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
