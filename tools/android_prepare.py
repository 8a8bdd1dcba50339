#!/usr/bin/env python3
"""Does what the Android Gradle plugin would do for this Maven build.

Run by Maven (generate-sources) as: python3 tools/android_prepare.py <project dir>
- unzips each AAR that maven-dependency-plugin copied to target/aars/{main,test}; the classes of
  main AARs go to target/classes, those of test-only AARs to target/test-classes;
- runs Debian's aapt over the app's and the AARs' resources: R classes to
  target/generated-sources/r, the resource apk to target/resources.ap_;
- writes the test_config.properties through which Robolectric finds that apk.
"""
import hashlib, os, re, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ENUM_ATTR = re.compile(r'<attr\s[^>]*?\bname="([^"]+)"[^>]*?(?<!/)>(.*?)</attr>', re.S)


def unzip_aar(aar, dest, classes):
    stamp = os.path.join(dest, ".unzipped")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for root, _, files in os.walk(dest):
        for f in files:
            if f.endswith(".jar"):
                with zipfile.ZipFile(os.path.join(root, f)) as jar:
                    for name in jar.namelist():
                        if name.endswith(".class"):
                            jar.extract(name, classes)
    open(stamp, "w").close()


def fix_values(res, seen_enum_attrs):
    """aapt 1 rejects aapt2's <id name=.../> and a second definition of an attr with values."""
    for folder in sorted(os.listdir(res)):
        if not folder.startswith("values"):
            continue
        for f in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"<id\s+name=", '<item type="id" name=', text)

            def bare(m):
                name, body = m.group(1), m.group(2)
                if "<enum" not in body and "<flag" not in body:
                    return m.group(0)
                if name in seen_enum_attrs and seen_enum_attrs[name] != path:
                    return '<attr name="%s"/>' % name
                seen_enum_attrs.setdefault(name, path)
                return m.group(0)

            new = ENUM_ATTR.sub(bare, new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def main(project):
    target = os.path.join(project, "target")
    main_dir, test_dir = os.path.join(target, "aars", "main"), os.path.join(target, "aars", "test")
    main_aars = sorted(os.listdir(main_dir))
    test_only = [a for a in sorted(os.listdir(test_dir)) if a not in main_aars]
    unpacked = os.path.join(target, "aars", "unpacked")
    res_dirs, packages = [], []
    for aar, src, classes in [(a, main_dir, "classes") for a in main_aars] + \
                             [(a, test_dir, "test-classes") for a in test_only]:
        dest = os.path.join(unpacked, aar[:-4])
        unzip_aar(os.path.join(src, aar), dest, os.path.join(target, classes))
        if classes == "classes" and os.path.isdir(os.path.join(dest, "res")):
            res_dirs.append(os.path.join(dest, "res"))
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(package_of(os.path.join(dest, "AndroidManifest.xml")))

    app_res = os.path.join(project, "src", "main", "res")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(project, "src", "main", "assets")
    seen = {}
    # aapt reads the rightmost -S first: that copy of an attr keeps its values.
    for res in reversed(res_dirs):
        fix_values(res, seen)

    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    digest = hashlib.sha1()
    for top in [app_res, assets, manifest] + res_dirs:
        for root, _, files in sorted(os.walk(top)) if os.path.isdir(top) else [("", [], [top])]:
            for f in sorted(files):
                p = os.path.join(root, f)
                digest.update(("%s %d %d\n" % (p, os.path.getsize(p), os.path.getmtime(p))).encode())
    stamp = os.path.join(target, "aapt.stamp")
    if not (os.path.exists(stamp) and open(stamp).read() == digest.hexdigest() and os.path.exists(apk)):
        os.makedirs(gen, exist_ok=True)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
        for res in res_dirs:
            cmd += ["-S", res]
        cmd += ["-A", assets, "-I", FRAMEWORK, "-J", gen,
                "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
        subprocess.run(cmd, check=True)
        open(stamp, "w").write(digest.hexdigest())

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))


if __name__ == "__main__":
    main(sys.argv[1])
