#!/usr/bin/env python3
"""Android resource step of the Maven build (Maven has no AAR or aapt support of its own).

- unpacks the AARs that Maven lists (target/aars.txt) and puts their classes into target/classes;
- compiles the resources of every AAR and of the app with aapt2 and links them against
  framework-res.apk, giving each resource of the app the id that R.java holds (stable ids);
- generates the R classes of the libraries (the app keeps its own hand-written R.java);
- fails when a linked id differs from R.java (styleable arrays included).

Usage: android.py <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

PACKAGE = "cn.cylemex.redchina"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, "src", "main")
R_JAVA = os.path.join(MAIN, "java", *PACKAGE.split("."), "R.java")
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def run(*args):
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("failed: %s\n%s%s" % (" ".join(args), result.stdout, result.stderr))
    return result.stdout


def unpack_aars(target):
    """Unpacks each AAR once; returns (folder, package) of each."""
    listing = os.path.join(target, "aars.txt")
    paths = [p for p in open(listing).read().strip().split(os.pathsep) if p] if os.path.exists(listing) else []
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    aars = []
    for path in sorted(paths):
        name = os.path.basename(path)[:-len(".aar")]
        folder = os.path.join(target, "aar", name)
        if not os.path.isdir(folder):
            with zipfile.ZipFile(path) as aar:
                aar.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as classes_jar:
                    for entry in classes_jar.namelist():
                        if entry.endswith(".class") and not os.path.exists(os.path.join(classes, entry)):
                            classes_jar.extract(entry, classes)
        package = ET.parse(os.path.join(folder, "AndroidManifest.xml")).getroot().get("package")
        aars.append((folder, package))
    return aars


def compile_res(res_dir, out):
    if not os.path.exists(out):
        run("aapt2", "compile", "--dir", res_dir, "-o", out)
    return out


def r_java_fields():
    """(type, name) -> value of every int field of R.java; styleable arrays by name."""
    fields, arrays, kind = {}, {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        match = re.search(r"public static final class (\w+)", line)
        if match:
            kind = match.group(1)
            continue
        match = re.search(r"public static int (\w+) = (-?\d+);", line)
        if match:
            fields[(kind, match.group(1))] = int(match.group(2))
            continue
        match = re.search(r"public static int\[\] (\w+) = \{(.*)\};", line)
        if match:
            arrays[match.group(1)] = [f.strip().split(".")[-1] for f in match.group(2).split(",")]
    return fields, arrays


def app_resources():
    """(type, name) of every resource that src/main/res defines."""
    found = set()
    res = os.path.join(MAIN, "res")
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for file_name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, file_name)
            if kind != "values":
                found.add((kind, file_name.split(".")[0]))
            if file_name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                found.update(("id", i) for i in re.findall(r'"@\+id/(\w+)"', text))
                if kind == "values":
                    for element in ET.parse(path).getroot().iter():
                        name = element.get("name")
                        if name is None or element.tag == "declare-styleable":
                            continue
                        tag = element.get("type") if element.tag == "item" else element.tag
                        tag = "id" if tag in ("enum", "flag") else tag
                        if tag in ("string", "color", "dimen", "style", "attr", "id", "integer", "bool", "array",
                                   "string-array", "integer-array"):
                            found.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag),
                                       name.replace(".", "_")))
    return found


def main():
    target, framework = sys.argv[1], sys.argv[2]
    aars = unpack_aars(target)
    aapt = os.path.join(target, "aapt")
    os.makedirs(aapt, exist_ok=True)

    overlays = []
    for folder, _ in aars:
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            overlays.append(compile_res(res, os.path.join(aapt, os.path.basename(folder) + ".zip")))
    app = os.path.join(aapt, "app.zip")
    if os.path.exists(app):
        os.remove(app)
    overlays.append(compile_res(os.path.join(MAIN, "res"), app))

    fields, arrays = r_java_fields()
    existing = app_resources()
    stable = os.path.join(aapt, "stable-ids.txt")
    with open(stable, "w") as out:
        for (kind, name), value in sorted(fields.items()):
            if kind != "styleable" and (kind, name) in existing:
                resource = name.replace("_", ".") if kind == "style" else name
                out.write("%s:%s/%s = 0x%08x\n" % (PACKAGE, kind, resource, value))

    java_out = os.path.join(target, "generated-sources", "aapt")
    shutil.rmtree(java_out, ignore_errors=True)
    os.makedirs(java_out)
    symbols = os.path.join(target, "R.txt")
    packages = sorted({p for _, p in aars if p and p != PACKAGE})
    command = ["aapt2", "link", "-I", framework, "--manifest", os.path.join(MAIN, "AndroidManifest.xml"),
               "--auto-add-overlay", "--warn-manifest-validation", "--stable-ids", stable, "--java", java_out,
               "--extra-packages", ":".join(packages), "--output-text-symbols", symbols,
               "-o", os.path.join(target, "resources.ap_")]
    for overlay in overlays:
        command += ["-R", overlay]
    if os.path.isdir(os.path.join(MAIN, "assets")):
        command += ["-A", os.path.join(MAIN, "assets")]
    run(*command)
    os.remove(os.path.join(java_out, *PACKAGE.split("."), "R.java"))

    # every id that the app's R.java and the linked resources share must be equal
    linked, linked_arrays = {}, {}
    for line in open(symbols):
        parts = line.split()
        if parts[0] == "int":
            linked[(parts[1], parts[2])] = int(parts[3], 0)
        else:
            linked_arrays[parts[2]] = [int(v.strip(","), 0) for v in parts[4:-1]]
    wrong = ["%s/%s: R.java 0x%08x, linked 0x%08x" % (k, n, v, linked[(k, n)])
             for (k, n), v in sorted(fields.items()) if (k, n) in linked and linked[(k, n)] != v]
    for name, members in arrays.items():
        values = [fields.get(("attr", m)) for m in members]
        if name in linked_arrays and linked_arrays[name] != values:
            wrong.append("styleable %s differs from R.java" % name)
    if wrong:
        sys.exit("resource ids differ from R.java:\n  " + "\n  ".join(wrong))


if __name__ == "__main__":
    main()
