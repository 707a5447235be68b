#!/usr/bin/env bash
# Unpack the AAR dependencies that Maven resolved, put their classes on the
# class path (by unzipping classes.jar + libs/*.jar into target/classes, or
# target/test-classes for test-only AARs) and compile all resources with aapt.
#
# Called by exec-maven-plugin in the generate-sources phase; all inputs come
# from the pom as environment variables:
#   AAPT, FRAMEWORK_RES      aapt binary, framework-res.apk to link against
#   MANIFEST, APP_RES, APP_ASSETS, APP_PACKAGE
#   AAR_MAIN_LIST            path list (':') of compile/runtime artifacts, in Maven's order
#   AAR_TEST_LIST            path list (':') of all artifacts incl. test scope
#   OUT                      ${project.build.directory}
#   EXTRA_PACKAGES           the project's other R packages (space-separated)
#   AAPT_EXTRA_ARGS          optional extra aapt flags (word-split)
# aapt -S order = Maven's resolution order; the first -S wins, so the app's res/
# overrides every library. Run `mvn clean` after removing an AAR dependency.
set -euo pipefail

: "${AAPT:?}" "${FRAMEWORK_RES:?}" "${MANIFEST:?}" "${APP_RES:?}" "${OUT:?}" "${APP_PACKAGE:?}"
AAR_MAIN_LIST=${AAR_MAIN_LIST-}; AAR_TEST_LIST=${AAR_TEST_LIST-}

command -v "$AAPT" >/dev/null || { echo "aapt not found: $AAPT (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found (apt-get install unzip)" >&2; exit 1; }

AAR_DIR="$OUT/aar"
GEN="$OUT/generated-sources/aapt"
mkdir -p "$AAR_DIR" "$OUT/classes" "$OUT/test-classes"

# unpack <aar> <dest-dir>: re-extract only when the .aar is newer than the stamp
unpack() {
  local aar=$1 dir=$2
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.stamp"
  fi
}
# classes <dir> <dest>: unzip classes.jar and libs/*.jar of an unpacked AAR into dest
classes() {
  local dir=$1 dest=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
# dir name: index (keeps Maven's order) + groupId-ish path tail, unique even for
# android.arch.lifecycle:runtime vs android.arch.core:runtime
dirname_for() { local f=$1; local v=${f%/*}; local a=${v%/*}; local g=${a%/*}; echo "$(basename "$g")-$(basename "$f" .aar)"; }

RES_ARGS=(); ASSET_ARGS=(); PKGS=(); declare -A MAIN=()
i=0
IFS=: read -r -a main_list <<< "$AAR_MAIN_LIST"
for f in "${main_list[@]}"; do
  [[ $f == *.aar ]] || continue
  MAIN[$f]=1; i=$((i+1))
  d="$AAR_DIR/$(printf %02d $i)-$(dirname_for "$f")"
  unpack "$f" "$d"
  classes "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && [[ " ${PKGS[*]-} " != *" $p "* ]]; then PKGS+=("$p"); fi
done

# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only
IFS=: read -r -a test_list <<< "$AAR_TEST_LIST"
for f in "${test_list[@]}"; do
  [[ $f == *.aar ]] || continue
  if [ -n "${MAIN[$f]-}" ]; then continue; fi
  d="$AAR_DIR/test-$(dirname_for "$f")"
  unpack "$f" "$d"
  classes "$d" "$OUT/test-classes"
done

if [ -n "${APP_ASSETS-}" ] && [ -d "$APP_ASSETS" ]; then ASSET_ARGS=(-A "$APP_ASSETS" "${ASSET_ARGS[@]}"); fi

rm -rf "$GEN"; mkdir -p "$GEN"
# the project's own other R packages (EXTRA_PACKAGES, space-separated)
for p in ${EXTRA_PACKAGES-}; do PKGS+=("$p"); done
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
# shellcheck disable=SC2206
if [ -n "${AAPT_EXTRA_ARGS-}" ]; then EXTRA+=($AAPT_EXTRA_ARGS); fi

cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -S "$APP_RES" "${RES_ARGS[@]}"
     "${ASSET_ARGS[@]}"
     -I "$FRAMEWORK_RES"
     -J "$GEN"
     -F "$OUT/app-resources.ap_"
     "${EXTRA[@]}")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"
