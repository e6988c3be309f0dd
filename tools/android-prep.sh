#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR to target/aars/{main,test}/<groupId>.<artifactId>.aar (initialize phase).
#  0. explode each AAR into target/aars/{main,test}/<groupId>.<artifactId>/
#  1. classes.jar (+ libs/*.jar) of compile-scope AARs  -> target/classes
#     classes.jar of test-scope AARs (androidx.test:monitor, ...) -> target/test-classes
#  2. assets: each AAR's assets/ and src/main/assets merged (the app's own files win) -> target/android/assets
#     aapt: R.java for the app package + every library package -> target/generated-sources/r,
#     and a binary resource apk for Robolectric -> target/android/resources.ap_
#  3. com/android/tools/test_config.properties (the file the Android Gradle plugin writes for
#     Robolectric) -> target/test-classes
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars
gen=$target/generated-sources/r
out=$target/android
manifest=$base/src/main/AndroidManifest.xml

mkdir -p "$target/classes" "$target/test-classes" "$gen" "$out"

for a in "$aars"/main/*.aar "$aars"/test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done

unjar() { # unjar <aar dir> <dest>
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip exits 11 when nothing is left to extract: -x on a jar without META-INF, or a jar that
    # holds only META-INF (support-v4 28.0.0 is such an empty umbrella jar)
    if unzip -Z1 "$j" 'META-INF/*' >/dev/null 2>&1; then
      unzip -qo "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
    else
      unzip -qo "$j" -d "$2"
    fi
  done
  return 0
}
for d in "$aars"/main/*/; do unjar "$d" "$target/classes"; done
if [ -d "$aars/test" ]; then for d in "$aars"/test/*/; do unjar "$d" "$target/test-classes"; done; fi

args=(-S "$base/src/main/res")
pkgs=()
for d in "$aars"/main/*/; do
  d=${d%/}
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
done
rm -rf "$out/assets"; mkdir -p "$out/assets"
for d in "$aars"/main/*/; do
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$out/assets/"; fi
done
if [ -d "$base/src/main/assets" ]; then cp -R "$base/src/main/assets/." "$out/assets/"; fi
assets=(-A "$out/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
PROPS
echo "android-prep: $(ls "$aars"/main/*.aar | wc -l) main AARs, $(ls "$aars"/test/*.aar 2>/dev/null | wc -l) test AARs, R for ${#pkgs[@]} library packages"
