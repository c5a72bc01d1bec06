#!/bin/bash
# Unpacks each copied AAR (target/aars/<artifactId>.aar) into target/aar/<artifactId>/
# and its classes.jar and libs/*.jar into target/classes. Usage: explode-aars.sh <target dir>
set -euo pipefail
T=$(cd "$1" && pwd)
rm -rf "$T/aar"; mkdir -p "$T/aar" "$T/classes"
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
done
