#!/usr/bin/env bash
# Compiles the whole tree, ignoring build/excluded.txt, and prints the errors grouped by file.
# Not part of CI's pass or fail. Kotlin first (kotlinc stops the build when a Kotlin file fails), then
# javac over every Java file, with the Kotlin classes of the last ordinary build (target/classes) visible.
# Usage: build/errors.sh [-s]   (-s: only the per-file error counts)
cd "$(dirname "$0")/.." || exit 1
out=target-all
rm -rf "$out/classes"
mvn -B -q -Pall-errors process-sources > "$out.kotlin.log" 2>&1
mkdir -p "$out"; mv "$out.kotlin.log" "$out/kotlin.log"
mvn -B -q dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$out/cp.txt" > /dev/null 2>&1
find "$out/staged-src" stubs "$out/generated-sources/r" -name '*.java' > "$out/java-files.txt"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d "$out/javac-classes" \
  -cp "$out/classes:target/classes:$(cat "$out/cp.txt")" @"$out/java-files.txt" > "$out/javac.log" 2>&1
python3 - "$out" "$1" <<'PY'
import re, sys, collections, os
out, short = sys.argv[1], sys.argv[2] == "-s"
errs = collections.defaultdict(list)
for line in open(os.path.join(out, "kotlin.log"), errors="replace"):
    m = re.match(r".*?(?:e: |\[ERROR\] )(?:file://)?(/\S+?\.kt):(\d+):\d+ (.*)", line)
    if m:
        errs[m.group(1)].append(f"{m.group(2)}: {m.group(3)}")
lines = open(os.path.join(out, "javac.log"), errors="replace").read().splitlines()
for i, line in enumerate(lines):
    m = re.match(r"(\S+?\.java):(\d+): error: (.*)", line)
    if m:
        extra = ""
        for j in range(i + 1, min(i + 5, len(lines))):
            if lines[j].strip().startswith(("symbol:", "location:")):
                extra += " | " + lines[j].strip()
        errs[m.group(1)].append(f"{m.group(2)}: {m.group(3)}{extra}")
roots = [os.path.abspath(os.path.join(out, "staged-src")) + "/", out + "/staged-src/", os.path.abspath(".") + "/"]
total = 0
for f in sorted(errs):
    name = f
    for r in roots:
        name = name.replace(r, "")
    total += len(errs[f])
    print(f"== {name} ({len(errs[f])})")
    if not short:
        for e in errs[f]:
            print("   " + e)
print(f"{len(errs)} files with errors, {total} errors")
PY
