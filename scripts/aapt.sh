#!/bin/bash
# Run by the build (generate-sources): puts every unpacked AAR's classes into target/classes
# (test-only AARs into target/test-classes) and links src/main/res with the AARs' res through
# Debian's aapt into target/resources.ap_, writing R for the app and every library package.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
TEST_AARS=" monitor "
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
res_args=()
packages=()
for d in $T/aar/*/; do
  name=$(basename "$d")
  dest=$T/classes
  [[ "$TEST_AARS" == *" $name "* ]] && dest=$T/test-classes
  # -n: classes already there stay (the build's own output is never overwritten).
  [ -f "$d/classes.jar" ] && unzip -qqn "$d/classes.jar" -d "$dest"
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects the <id name="x"/> shorthand in library values.
    grep -rlE '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g'
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
