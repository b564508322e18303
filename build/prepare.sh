#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory,
# after maven-dependency-plugin copied every resolved AAR to target/aar/*.aar.
#  0. copy src/main/java to target/staged, less the files listed in staging.txt (first word of each
#     line; the rest of the line is the reason). With the argument "true" (mvn -Dfull=true) every file is copied;
#  1. unzip each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     which javac, kotlinc and surefire all have on their class path;
#  2. aapt (Debian's, API 29 framework-res) compiles src/main/res + every AAR's res/ into
#     target/app.ap_ and generates R.java for the app package and every AAR package;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
# Needs Debian's aapt, android-framework-res and unzip (installed here when missing and run as root).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
FULL=${1:-false}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # fresh Debian machine / CI
    (apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip) >&2
  else
    echo "needs: apt-get install aapt android-framework-res unzip" >&2; exit 1
  fi
fi

# 0. staging
rm -rf $T/staged; mkdir -p $T; cp -r src/main/java $T/staged
if [ "$FULL" != true ]; then
  grep -v '^[[:space:]]*\(#\|$\)' staging.txt | awk '{print $1}' | sed 's#^src/main/java/##' |
    while read -r f; do rm -f "$T/staged/$f"; done
fi

# 1. AAR classes
mkdir -p $T/classes
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    # aapt 10 (aapt1) cannot read three things that AAPT2-era AARs contain:
    #   <id name="x"/>                                 -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> (styleable) -> drop the format (it re-defines a framework attr)
    #   forward references "@id/x" outside values/     -> "@+id/x"
    if ls "$d"/res/values*/*.xml >/dev/null 2>&1; then
      sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$d"/res/values*/*.xml
    fi
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  # res/ to merge; an R class for every library whose R.txt lists symbols (its own or its deps')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done

rm -f $T/classes/module-info.class   # would turn target/classes into a named module

# 2. resources: app res first (highest priority), then the libraries'
mkdir -p $T/generated-sources/r src/main/assets
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/app.ap_

# 3. Robolectric: binary resources from the .ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PKG
EOF
