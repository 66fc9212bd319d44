#!/usr/bin/env bash
# Unpacks the AARs listed by `dependency:list` and runs aapt (v1) over app + library resources.
# usage: android-prepare.sh <project.basedir> <project.build.directory> <app package> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; FW=$4   # $3 (app package) is informational: aapt reads it from the manifest
LIST=$OUT/aar-list.txt              # written by maven-dependency-plugin:list (declaration order kept)
EXP=$OUT/aar-exploded
GEN=$OUT/generated-sources/r
rm -rf "$EXP" "$GEN"; mkdir -p "$EXP" "$GEN" "$OUT/classes" "$OUT/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")   # leftmost -S wins in aapt v1: app first, then AARs in pom order
# R is also generated in the packages that the app's own files import
EXTRA=(com.videotool.editor.app app.video.editor com.mediatools.app.res com.lwheqaygybe.mhfegae.oabsfsott)
while IFS=: read -r g a t v scope file; do
  [ "$t" = aar ] || continue
  d=$EXP/$g-$a
  mkdir -p "$d"; unzip -q -o "$file" -d "$d"
  # main-scope AAR classes -> target/classes (on compile + test class path); test-scope ones -> target/test-classes
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 compatibility (aapt2-era AAR resources):
    #  - <id name="x"/> is unknown to aapt v1        -> <item type="id" name="x"/>
    #  - format= on a redeclared android: attribute  -> dropped ("Attribute android:X has already been defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #  - forward @id/x references (aapt2 allows them)  -> @+id/x
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < <(sed -n 's/^ *\([^ ]*:aar:[^ ]*\)$/\1/p' "$LIST")

EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA_JOINED" \
  -A "$BASE/src/main/assets" -I "$FW" -J "$GEN" -F "$OUT/resources.ap_"
