#!/bin/sh
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR (all scopes, transitive) to target/aar/*.aar. It
#  1. unzips each AAR, and its classes.jar (+ libs/*.jar) into target/classes
#  2. works around AAPT2-only habits that aapt v1 rejects: <id name=".."/> and format= on
#     android: attrs in the AARs' values*.xml (sed), and "@id/x" used before "@+id/x"
#     (all ids of the app and the AARs are predeclared in target/android/ids/values/ids.xml)
#  3. runs aapt: R.java for the app and every AAR package -> target/generated-sources/r,
#     compiled resources + binary manifest -> target/android/resources.ap_
#  4. writes com/android/tools/test_config.properties (read by Robolectric) to target/test-classes
set -eu
B=$(cd "$(dirname "$0")/.." && pwd)
T=${1:-$B/target}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  echo "android-res.sh: installing aapt android-framework-res" >&2
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/android" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES="-S $B/src/main/res"; PKGS=
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -Z1 "$j" | grep '\.class$' >> "$T/aar/classes.lst" || true; unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1: no <id name=".."/> shorthand, no format= on references to android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS="$PKGS:$p"; fi
done
PKGS="$PKGS:com.example.tencent_map:org.litepal:com.lxj.xpopup:com.binioter.guideview:com.tencent.navix.publish"
mkdir -p "$T/android/ids/values"
{ echo '<resources>'
  { cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print $3 }'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" | sed 's#@+id/##'
  } | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/android/ids/values/ids.xml"
RES="$RES -S $T/android/ids"
dups=$(sort "$T/aar/classes.lst" | uniq -d | head -n5); rm -f "$T/aar/classes.lst"
[ -z "$dups" ] || echo "android-res.sh: WARNING: class in more than one AAR (versions misaligned?): $dups" >&2
ASSETS=; [ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  $RES $ASSETS -I "$FW" -J "$T/generated-sources/r" -F "$T/android/resources.ap_" \
  --extra-packages "${PKGS#:}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -n1)
PROPS
