#!/bin/bash
# One Debian aapt run over src/main/res (a copy) first, then every AAR's res (target/aar, fixed up by fix-res.py):
# R.java for the app and every AAR package into target/generated-sources/r, target/resources.ap_,
# and Robolectric's target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/app-res" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for d in "$T"/aar/*/; do
  n=$(basename "$d"); mkdir -p "$T/aar-res/$n"
  for f in res AndroidManifest.xml R.txt; do if [ -e "$d/$f" ]; then cp -r "$d/$f" "$T/aar-res/$n/"; fi; done
done
# aapt v1 rejects forward "@id/x" in layouts (aapt2 accepts them): compile a copy with "@+id/x"
cp -r src/main/res "$T/app-res"
find "$T"/app-res/layout* -name "*.xml" -exec sed -i 's#="@id/#="@+id/#g' {} + 2>/dev/null || true
# and foregroundServiceType values of API 30+ ("microphone"): aapt reads a manifest copy without them
sed -E 's/\s*android:foregroundServiceType="[^"]*"//' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
python3 tools/fix-res.py "$T/aar-res" "$FW"
S=() P=()
for d in "$T"/aar-res/*/; do
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/AndroidManifest.xml" -S "$T/app-res" "${S[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.main.amihear
P
