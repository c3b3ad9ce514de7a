#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every unpacked AAR into
# target/classes, links the app's and the AARs' resources with Debian's aapt into R classes and an
# .ap_ file, and tells Robolectric where they are.
set -euo pipefail
target=${1:-target}
mkdir -p "$target/aars" "$target"
target=$(cd "$target" && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-res"
res_args=()
packages=()
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aars/$name"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then rm -rf "$aar"; unzip -qo "$file" -d "$aar"; fi
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -x 'META-INF/*' -d "$target/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    rm -rf "$target/aar-res/$name"
    cp -r "$aar/res" "$target/aar-res/$name"
    # aapt (v1) takes ids in values files only as <item type="id">
    find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$target/aar-res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
# A class that a stand-in in stubs/java replaces is dropped from the AARs' classes; javac writes the stand-in.
(cd stubs/java && find . -name '*.java') | while IFS= read -r f; do rm -f "$target/classes/${f%.java}.class"; done
extra=$(printf '%s:' "${packages[@]}")de.mivevel.core
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/mivevel.ap_"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/mivevel.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=de.mivevel.app
PROPS
