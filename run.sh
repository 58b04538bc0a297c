#!/usr/bin/env bash
# Starts the launcher on a script of player actions, or on standard input without one:
#   ./run.sh [--world DIR] [--config DIR] [script.txt]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
mvn -B -q -pl stubs dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
exec java -cp "mod/target/classes:stubs/target/classes:$(cat stubs/target/classpath.txt)" launcher.Launcher "$@"
