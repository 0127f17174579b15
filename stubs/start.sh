#!/usr/bin/env bash
# Starts the app the way a user meets it (README, "Start the app"): builds what it needs (online the
# first time), then runs stub.start.Start, which reads the user's commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
build=(test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt)
if [ ! -f target/classpath.txt ] || ! mvn -B -q -o "${build[@]}" </dev/null; then
    mvn -B -q "${build[@]}" </dev/null
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" stub.start.Start "$@"
