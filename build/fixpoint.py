#!/usr/bin/env python3
"""Recomputes build/excluded.txt: starts from an empty list (or, with --from-current, from the list as it is) and excludes every first-commit file that
fails to compile, until `mvn compile` is green. Run from anywhere inside a checkout. ~3-5 minutes."""
import re, subprocess, sys, os
os.chdir(subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip())
src='src/main/java'
excl=set(l.strip() for l in open('build/excluded.txt') if l.strip()) if '--from-current' in sys.argv else set()
it=0
while True:
    it+=1
    open('build/excluded.txt','w').write("".join(sorted(x+"\n" for x in excl)))
    r=subprocess.run("mvn -B -q clean compile",shell=True,capture_output=True,text=True)
    out=r.stdout+r.stderr
    new=set()
    for m in re.finditer(r"(?:staged-src/)(\S+?\.(?:kt|java))[:\[]", out):
        if os.path.exists(os.path.join(src, m.group(1))): new.add(m.group(1))
    print(f"iter {it}: rc={r.returncode} excluded={len(excl)} new={len(new)}", flush=True)
    if r.returncode==0: break
    if not new:
        print("errors outside the first-commit files (stubs/, res/, pom?):"); print(out[-6000:]); sys.exit(1)
    excl|=new
print(f"done: {len(excl)} excluded, build/excluded.txt written")
