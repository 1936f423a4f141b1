#!/usr/bin/env python3
"""Unpacks the classes of every AAR under a folder (classes.jar and libs/*.jar) into one class folder.

Maven puts no AAR on a class path; build/aars/pom.xml copies them (repository layout) and calls this.
"""
import io
import os
import struct
import sys
import zipfile

# The few AARs built against the old support library (SmartRefreshLayout) name its classes; as Gradle's
# Jetifier does, their class files are pointed at the AndroidX names.
JETIFY = [(a.encode(), b.encode()) for a, b in [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]]


def jetify(data):
    """Rewrites the UTF-8 constants of a class file that name support-library classes."""
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, slot = [data[:10]], 10, 1
    while slot < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out.append(data[i:i + size])
            i += size
            slot += 1 if tag in (5, 6) else 0
        slot += 1
    out.append(data[i:])
    return b"".join(out)


src, dest = sys.argv[1], sys.argv[2]
stamp = os.path.join(dest, ".aar-classes-done")
aars = sorted(os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith(".aar"))
newest = max([os.path.getmtime(a) for a in aars] + [os.path.getmtime(__file__)])
listing = "\n".join(os.path.basename(a) for a in aars)
if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest and open(stamp).read() == listing:
    sys.exit(0)
written = set()
for aar in aars:
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.infolist():
                        if entry.is_dir() or entry.filename == "META-INF/MANIFEST.MF":
                            continue
                        target = os.path.join(dest, entry.filename)
                        if target in written:
                            if not target.endswith(".kotlin_module"):
                                continue
                            # two AARs name their Kotlin module alike (androidx core, the YouTube
                            # player's core): keep both, since the compiler reads every such file
                            target = target[:-len(".kotlin_module")] + "_" + os.path.basename(aar)[:-4] + ".kotlin_module"
                        written.add(target)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as out:
                            data = jar.read(entry)
                            out.write(jetify(data) if entry.filename.endswith(".class") else data)
os.makedirs(dest, exist_ok=True)
with open(stamp, "w") as done:
    done.write(listing)
