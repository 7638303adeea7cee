#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and packages the
# app's resources with Debian's aapt: target/resources.ap_ for Robolectric, and the R classes
# of the app and of every library package in target/generated-sources/r.
set -euo pipefail
framework="$1"
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -x "META-INF/*" -d "$target/classes" || [ $? -eq 11 ]; fi
    # Kotlin's module files, so that the top-level (extension) functions of Kotlin AARs resolve
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" "META-INF/*.kotlin_module" -d "$target/classes" || [ $? -eq 11 ]; fi
    for jar in "$dir"/libs/*.jar; do if [ -e "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$target/classes" || [ $? -eq 11 ]; fi; done
    if [ -d "$dir/res" ]; then
      # aapt2-era value forms that Debian's aapt (v1) does not read; core's android:lStar (API 31, not in
      # framework-res 29) becomes an own attr under the same R field name
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
      find "$dir/res" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] && [ ! -e "$target/aars/$(basename "$aar")" ] || continue
  unzip -p "$aar" classes.jar > "$target/test-aar.jar"
  unzip -qo "$target/test-aar.jar" -x "META-INF/*" -d "$target/test-classes" || [ $? -eq 11 ]
  rm -f "$target/test-aar.jar"
done
# packages whose R the app's own code imports
for extra in $(cat "$root/build/r-packages.txt" 2>/dev/null); do packages+=("$extra"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.lorrafen\.sudoku$' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
