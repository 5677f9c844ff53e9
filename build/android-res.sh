#!/usr/bin/env bash
# 1) unzip each AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar) to target/aar/<name>/,
#    and its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs);
# 2) compile app res + every AAR's res with Debian's aapt (v1) into one resources .ap_ and
#    generate R.java for the app package and every AAR package that has resources;
# 3) write com/android/tools/test_config.properties, which Robolectric's binary resource mode reads.
# usage: android-res.sh <project.basedir> <project.build.directory> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)

unzip_to() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

rm -rf "$OUT/aar" "$GEN"; mkdir -p "$OUT/aar" "$GEN"
for kind in main test; do
  classes=$OUT/classes; [ $kind = test ] && classes=$OUT/test-classes
  mkdir -p "$classes"
  for f in "$OUT/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d=$OUT/aar/$(basename "$f" .aar)
    unzip_to "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip_to "$j" "$classes"
    done
    # test-only AARs take part in the class path, not in the resources
    [ $kind = test ] && rm -rf "$d"
  done
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
# The JiaoCao player (5.7) was built against the old support library: point its three appcompat
# class references at androidx's, as the Android build's jetifier would (same-length rename).
[ -d "$OUT/classes/fm/jiecao" ] && find "$OUT/classes/fm/jiecao" -name '*.class' \
  -exec perl -0777 -pi -e 's#android/support/v7/#androidx/appcompat/#g' {} +

# aapt v1 knows no <id name="x"/> tag (aapt2 does): rewrite it as <item type="id" name="x"/>
find "$OUT/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'

res_args=()
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")   # the app first: the first -S wins
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
pkgs=()
for d in "$OUT"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an AAR whose R.txt is non-empty has code that uses its own R class
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$APK" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
exit 0
