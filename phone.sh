#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric inside the phone stand-in
# (stubs/device/stubs/Phone.java), which reads commands from standard input (README "Start the app").
set -euo pipefail
cd "$(dirname "$0")"
bash setup.sh >/dev/null </dev/null
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -Dstubs.state=target/phone/controller.json \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" stubs.Phone
