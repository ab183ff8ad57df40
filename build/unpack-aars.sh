#!/usr/bin/env bash
# Unpacks each AAR that stubs/ copied to <target>/aars: its classes.jar (and libs/*.jar) into
# <target>/classes, so that they are on the app's class path, and its manifest and res/ into
# <target>/aar/<name>/ for the app's aapt call. androidx.test's classes go to <target>/test-classes
# for the app's tests alone.
set -e
target=$1
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  out="$target/classes"
  case "$name" in monitor-*) out="$target/test-aar-classes" ;; esac
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF)
  done
  touch "$dir/.done"
done
