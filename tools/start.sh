#!/usr/bin/env bash
# The start (see README): builds the app, then runs it on the Robolectric host as Android starts it.
# Lines on standard input act on the screen; without input it prints the first screen and ends.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.telronix.Start
