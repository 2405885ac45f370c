#!/usr/bin/env bash
# Starts the application: MariaDB (scripts/db.sh), builds the WAR with its GWT modules, starts the outside servers the
# connectors talk to (scripts/servers.sh) and runs the WAR in Jetty on 127.0.0.1:${PORT:-8080}/dcma (sign in as
# admin/admin, see README).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db.sh
# Tesseract (Debian's tesseract-ocr) for the OCR plug-in of the batch workflow
command -v tesseract >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq tesseract-ocr >/dev/null; }
# ImageMagick and Ghostscript (Debian's) for the multipage PDF/TIFF files of the export (CREATEMULTIPAGE_FILES), with PDF
# let through ImageMagick's policy, which Debian ships closed
dpkg -s imagemagick ghostscript >/dev/null 2>&1 || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq imagemagick ghostscript >/dev/null; }
sed -i 's/rights="none" pattern="PDF"/rights="read|write" pattern="PDF"/' /etc/ImageMagick-6/policy.xml
# the batch data folder (setting batch.base_folder)
base=$(sed -n 's/^batch.base_folder=//p' src/main/resources/dcma-batch.properties)
mkdir -p "${base//\$\{user.home\}/$HOME}"
mvn -B -DskipTests -Dgwt.compiler.skip=false -Dgwt.draftCompile=true package
# the scanner toolkit's handshake keys: the PrimeHolder file $DCMA_HOME/obj (fresh primes, PrimeGenerator), which the web
# scanner (WebScannerServiceImpl.verifyEncryptedString) and the toolkit's stand-in (scripts/servers.sh) both read
export DCMA_HOME=${DCMA_HOME:-$PWD/target/home}
if [ ! -f "$DCMA_HOME/obj" ]; then
  mkdir -p "$DCMA_HOME"; WAR=$(ls -d target/dcma-*/ | head -1)
  echo 'public class MakePrimeHolder { public static void main(String[] a) { com.telrinex.dcma.secure.generator.PrimeGenerator.generateAndStorePrimeHolder(a[0]); } }' > target/MakePrimeHolder.java
  java -cp "${WAR}WEB-INF/classes:${WAR}WEB-INF/lib/*" target/MakePrimeHolder.java "$DCMA_HOME/obj"
fi
bash scripts/servers.sh
exec mvn -B -Djetty.port="${PORT:-8080}" jetty:deploy-war "$@"
