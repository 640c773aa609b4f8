#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into the class folders, res/ for aapt) and runs
# Debian's aapt over the app's and the libraries' resources: R.java for every package and the
# resource apk plus test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aars" "$target/generated-sources/r"

unpack() { # unpack AAR into-folder
  local aar=$1 into=$2 dir
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 reads neither of these AndroidX values idioms.
    if [ -d "$dir/res" ]; then
      for f in $(grep -rl '<id name=' "$dir/res" || true); do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done
      for f in $(grep -rlE '<attr format="[^"]*" name="android:' "$dir/res" || true); do
        sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' "$f"
      done
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$into" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}

res_args=()
packages=()
main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
for aar in $main_aars; do
  unpack "$aar" "$target/classes"
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
  if ! grep -qxF "$aar" <<< "$main_aars"; then
    unpack "$aar" "$target/test-classes"
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
apk="$target/app-resources.ap_"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.evvatia.amongus
PROPS
