#!/bin/sh
# While files come in: copies src/main/java to <out>/src-built and src/test/java to
# <out>/test-src-built without the files named in build/not-built/*.txt (one path a line, from the
# repository root), since kotlin-maven-plugin has no per-file excludes. A file on the list is not
# done; the list ends empty, and this goes.
set -eu
B=$(cd "$(dirname "$0")/.." && pwd)
T=${1:-$B/target}
rm -rf "$T/src-built" "$T/test-src-built"; mkdir -p "$T/src-built" "$T/test-src-built"
cp -r "$B/src/main/java/." "$T/src-built/"
cp -r "$B/src/test/java/." "$T/test-src-built/"
cat "$B"/build/not-built/*.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' | while read -r p; do
  rm -f "$T/src-built/${p#src/main/java/}" "$T/test-src-built/${p#src/test/java/}"
done
