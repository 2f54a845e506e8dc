#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aars and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
mkdir -p target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$(basename "$aar")" in
      androidx.test*) unzip -q -o "$dir/classes.jar" -d target/test-classes -x 'META-INF/*' ;;
      *) unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*' ;;
    esac
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}"):com.branoria.library
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$extra"
