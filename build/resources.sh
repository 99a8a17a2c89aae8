#!/usr/bin/env bash
# Called by Maven in generate-sources, after the AARs are copied under target/aars.
# Unpacks them, puts each AAR's classes on the class paths, links the resources with aapt (R classes for the app
# and every androidx package, plus target/resources.ap_) and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

for aar in $(find "$out/aars" -name '*.aar' | sort); do
  rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}" && (cd "${aar%.aar}" && jar xf "$OLDPWD/$aar")
done

for jar in $(find "$out/aars" -name classes.jar | sort); do
  case "$jar" in
    */androidx/test/*) dest="$out/test-classes" ;;
    *) dest="$out/classes" ;;
  esac
  (cd "$dest" && jar xf "$OLDPWD/$jar")
done
rm -rf "$out/classes/META-INF" "$out/test-classes/META-INF"

# The support library gives Glide 3 its classes only; the test AARs have no resources to link.
res=() packages=()
for manifest in $(find "$out/aars/androidx" -name AndroidManifest.xml -not -path '*/androidx/test/*' | sort); do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=text.on.photo.animation.text.neon.text
PROPS
