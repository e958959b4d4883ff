#!/usr/bin/env bash
# ./run.sh [script]: starts the API server, builds, and runs the launcher under Robolectric (the host
# in stubs/host plays the phone's part); prints the screen and writes target/screens/NN.png after the
# start and after each script line.
set -euo pipefail
cd "$(dirname "$0")"
script=""
if [ $# -gt 0 ]; then script=$(cd "$(dirname "$1")" && pwd)/$(basename "$1"); fi
rm -rf target/screens
exec mvn -B -q -Dstyle.color=never test -Dtest=host.Host -Dsurefire.failIfNoSpecifiedTests=false -Dhost.script="$script"
