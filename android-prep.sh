#!/usr/bin/env bash
# Run by Maven (generate-sources): unzip each AAR listed in target/aars.txt, put its classes.jar
# (and libs/*.jar) into target/classes, then link app + library res with Debian's aapt (v1) into
# target/resources.ap_ and R classes (app package + every library package) in target/classes.
set -euo pipefail
T=$1 SRC_MANIFEST=$2 RES=$3 MIN_SDK=${4:-21} TARGET_SDK=${5:-29} EXTRA_R=${6:-}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt; mkdir -p "$T/aar" "$T/classes" "$GEN"
# Rewrite aapt2-only syntax in a res dir so aapt v1 takes it:
#  res/navigation/X.xml -> xml/X.xml + <item type="navigation" name="X">@xml/X</item>
#  forward references "@id/x" -> "@+id/x" (XML files); <id name=".."/> -> <item type="id" .../>
#  <attr format=".." name="android:..."/> (re-declared framework attr) -> format dropped
fix_res() {
  local r=$1 v="<resources>" f n
  if [ -d "$r/navigation" ]; then
    mkdir -p "$r/xml" "$r/values"
    for f in "$r"/navigation/*.xml; do n=$(basename "$f" .xml); mv "$f" "$r/xml/$n.xml"
      v+="<item type=\"navigation\" name=\"$n\">@xml/$n</item>"; done
    echo "$v</resources>" > "$r/values/navigation_aliases.xml"; rmdir "$r/navigation"
  fi
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;
    s#</id>#</item>#g; s/<attr format="[^"]*" name="android:/<attr name="android:/g;
    s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
}
# the manifest aapt and Robolectric read: Gradle puts <uses-sdk> in; without it Robolectric assumes targetSdk 24
MANIFEST=$T/AndroidManifest.xml; cp "$SRC_MANIFEST" "$MANIFEST"
grep -q '<uses-sdk' "$MANIFEST" || perl -0pi -e "s#(<manifest\\b[^>]*>)#\$1\n    <uses-sdk \
  android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />#" "$MANIFEST"
R=$T/res-app; rm -rf "$R"; cp -r "$RES" "$R"; fix_res "$R"
S=(-S "$R"); PKGS=(${EXTRA_R//:/ })  # EXTRA_R: more packages that want an R class of their own
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d" ] || { unzip -qo "$aar" -d "$d"; [ -d "$d/res" ] && fix_res "$d/res"; }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
A=(); [ -d "$(dirname "$SRC_MANIFEST")/assets" ] && A=(-A "$(dirname "$SRC_MANIFEST")/assets")
rm -rf "$T/r-new"; mkdir -p "$T/r-new"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$T/r-new" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_" || {
  # PREP_TOLERANT (helpers' builds only): report aapt's errors and go on with the R classes made before
  [ -n "${PREP_TOLERANT:-}" ] || exit 1; echo "android-prep: aapt FAILED (see above); old R kept"; exit 0; }
# compile R classes straight into target/classes (kotlinc/javac then read them as classes, which is
# much faster than parsing ~1 MB of R.java per package); only when some R.java changed
APP_R=$T/classes/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1 | tr . /)/R.class
if [ ! -f "$APP_R" ] || ! diff -rq "$T/r-new" "$GEN" >/dev/null 2>&1; then
  rm -rf "$GEN"; mv "$T/r-new" "$GEN"
  javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$GEN" -name R.java)
fi
echo "android-prep: R classes for the app + ${#PKGS[@]} packages; sources in $GEN"
