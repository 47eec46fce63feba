#!/usr/bin/env bash
# Turns the project's AAR dependencies into something a plain Maven build can use:
#   * unpacks every AAR (lists written by maven-dependency-plugin:build-classpath, in Maven order)
#   * extracts classes.jar (+ libs/*.jar) of main AARs into target/classes, of test-only AARs into target/test-classes
#   * runs aapt once: app res + all AAR res (overlays) -> R.java for the app, every AAR package and EXTRA_PACKAGES,
#     plus a binary resources apk for Robolectric.
# Inputs come from the environment (set in pom.xml).
set -euo pipefail
exec </dev/null   # the start command reads its commands from standard input: leave them to it
: "${MAIN_AARS:?}" "${TEST_AARS:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}" "${WORK_DIR:?}"
: "${GEN_DIR:?}" "${APK_OUT:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"
# framework attributes newer than Debian's framework-res (API 29), dropped from the AARs' resources
NEWER_FRAMEWORK_ATTRS="lStar"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$WORK_DIR" "$GEN_DIR"
mkdir -p "$WORK_DIR" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$(dirname "$APK_OUT")"

unpack() { # $1 = list file (path-separator-separated), $2 = class output dir, $3 = "res" to collect resources
  local list n=0 aar dir pkg
  list=$(cat "$1")
  [ -n "$list" ] || return 0
  IFS=':' read -r -a aars <<<"$list"
  for aar in "${aars[@]}"; do
    n=$((n + 1))
    dir="$WORK_DIR/$(basename "$1" .txt)-$(printf %02d $n)-$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip exits 1 on a warning (an empty classes.jar): not an error here
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2" || [ $? -eq 1 ]; fi
    done
    if [ "${3:-}" = res ]; then
      if [ -d "$dir/res" ]; then
        python3 "$(dirname "$0")/fix-aar-res.py" "$dir/res" $NEWER_FRAMEWORK_ATTRS
        RES_ARGS+=(-S "$dir/res")
      fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
    fi
  done
}

RES_ARGS=(-S "$RES_DIR")   # leftmost -S wins: app first, then AARs in Maven's dependency order
PACKAGES=()
unpack "$MAIN_AARS" "$CLASSES_DIR" res
unpack "$TEST_AARS" "$TEST_CLASSES_DIR"
rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF" "$TEST_CLASSES_DIR/META-INF/MANIFEST.MF"

if [ -n "$EXTRA_PACKAGES" ]; then PACKAGES+=(${EXTRA_PACKAGES//[:,]/ }); fi
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | awk '!seen[$0]++' | paste -sd:)

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN_DIR" -F "$APK_OUT"

# the AARs' classes read styleable indexes of framework attributes newer than aapt's framework-res
python3 "$(dirname "$0")/fix-r-newer-attrs.py" "$GEN_DIR"
