#!/bin/sh
# Runs a class of the project (or any java arguments) in target/work, with stubs/hosts as its
# host names, so that the files the programs write stay out of the project's root.
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$root/target/work" && cd "$root/target/work" || exit 1
exec java -Djdk.net.hosts.file="$root/stubs/hosts" \
  -cp "$root/target/soap/WEB-INF/classes:$root/target/soap/WEB-INF/lib/*" "$@"
