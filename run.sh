#!/usr/bin/env bash
# Starts the launcher on a script of player actions, or on standard input without one:
#   ./run.sh [--world DIR] [--config DIR] [script.txt]
set -euo pipefail
cd "$(dirname "$0")"
# The build's own output is shown only when it fails.
log=$(mktemp)
if ! { mvn -B -q -DskipTests package && mvn -B -q -pl stubs dependency:build-classpath -Dmdep.outputFile=target/classpath.txt; } >"$log" 2>&1; then
    cat "$log"
    exit 1
fi
rm -f "$log"
exec java -cp "mod/target/classes:stubs/target/classes:$(cat stubs/target/classpath.txt)" launcher.Launcher "$@"
