#!/usr/bin/env python3
"""Unpacks the classes of every AAR under a folder (classes.jar and libs/*.jar) into one class folder.

Maven puts no AAR on a class path; build/aars/pom.xml copies them (repository layout) and calls this.
"""
import io
import os
import sys
import zipfile

src, dest = sys.argv[1], sys.argv[2]
stamp = os.path.join(dest, ".aar-classes-done")
aars = sorted(os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith(".aar"))
newest = max(os.path.getmtime(a) for a in aars)
if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest:
    sys.exit(0)
for aar in aars:
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.infolist():
                        if entry.is_dir() or entry.filename == "META-INF/MANIFEST.MF":
                            continue
                        target = os.path.join(dest, entry.filename)
                        if os.path.exists(target):
                            if not target.endswith(".kotlin_module"):
                                continue
                            # two AARs name their Kotlin module alike (androidx core, the YouTube
                            # player's core): keep both, since the compiler reads every such file
                            target = target[:-len(".kotlin_module")] + "_" + os.path.basename(aar)[:-4] + ".kotlin_module"
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as out:
                            out.write(jar.read(entry))
os.makedirs(dest, exist_ok=True)
open(stamp, "w").close()
