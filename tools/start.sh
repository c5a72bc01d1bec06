#!/bin/bash
# Starts the app under Robolectric as a phone would (MainApp, then the launcher activity) and
# writes what the first screen shows: target/start/first-screen.png and first-screen.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStartTest#launcherScreenShows -Dsurefire.failIfNoSpecifiedTests=false
echo "first screen: target/start/first-screen.png; its texts:"
cat target/start/first-screen.txt
