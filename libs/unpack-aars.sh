#!/usr/bin/env bash
# Unpacks every AAR of target/aars: classes.jar and libs/*.jar into target/classes,
# res/ and AndroidManifest.xml into target/aar/<name>/ for aapt. aapt v1 rejects
# <id name="x"/> in values files, so those become <item type="id" name="x"/>.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
# The SmartRefreshLayout AARs name the old support library: rewritten to AndroidX first (Jetify.java).
java -cp "$(cat "$target/jetifier.classpath")" "$(dirname "$0")/Jetify.java" "$target"/aars/refresh-*.aar
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && unzip -qo "$aar")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$target/classes" && unzip -qo "$jar"); fi
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
