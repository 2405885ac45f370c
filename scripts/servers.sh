#!/usr/bin/env bash
# Starts the outside servers the connectors talk to, all on localhost, ports from the connectors' settings files
# (src/main/resources/com/telrinex/dcma/{ftp,mail,cmis}/*.properties): Apache FtpServer, GreenMail (SMTP),
# Apache Chemistry's in-memory CMIS server, and the stand-ins of stubs/ (Box 8095, SharePoint 8094, FileBound 8093,
# FellowKV2 8096). The stand-ins need the built WAR folder (target/dcma-*/); files and logs in target/outside.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/outside; mkdir -p $OUT
R=src/main/resources/com/telrinex/dcma
prop() { sed -n "s/^$2=//p" "$R/$1"; }
mvn -B -q -f scripts/outside/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$OUT/cp.txt" -Dmdep.includeTypes=jar
mvn -B -q -f scripts/outside/pom.xml dependency:copy -Dartifact=org.apache.chemistry.opencmis:chemistry-opencmis-server-inmemory:1.1.0:war -DoutputDirectory="$PWD/$OUT"
CP=$(cat $OUT/cp.txt)
up() { # name port command...
  local name=$1 port=$2; shift 2
  if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then echo "$name already on localhost:$port"; return; fi
  nohup "$@" > $OUT/$name.log 2>&1 &
  echo "$name on localhost:$port (log $OUT/$name.log)"
}
up ftp "$(prop ftp/ftp.properties ftp.server.port)" java -cp "$CP" scripts/outside/FtpServerMain.java \
  "$(prop ftp/ftp.properties ftp.server.port)" "$(prop ftp/ftp.properties ftp.server.user)" "$(prop ftp/ftp.properties ftp.server.password)" $OUT/ftp-home
up mail "$(prop mail/mail.properties mail.port)" java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port="$(prop mail/mail.properties mail.port)" \
  -Dgreenmail.imap.hostname=127.0.0.1 -Dgreenmail.imap.port=3143 -Dgreenmail.auth.disabled -cp "$CP" com.icegreen.greenmail.standalone.GreenMailStandaloneRunner
cmis=$(prop cmis/cmis.properties cmis.server.url); cmis_port=${cmis#http://localhost:}; cmis_port=${cmis_port%%/*}
# the CMIS server reads its settings from WEB-INF/classes/repository.properties: it runs from the unpacked war, with its temporary
# files (uploads over its 4 MB memory threshold) not encrypted, a cipher that this Java refuses
[ -f $OUT/cmis-webapp/WEB-INF/web.xml ] || { mkdir -p $OUT/cmis-webapp; (cd $OUT/cmis-webapp && jar xf ../chemistry-opencmis-server-inmemory-1.1.0.war); }
sed -i 's/^InMemoryServer.EncryptTempFiles=true/InMemoryServer.EncryptTempFiles=false/' $OUT/cmis-webapp/WEB-INF/classes/repository.properties
up cmis "$cmis_port" java --add-opens java.base/java.lang=ALL-UNNAMED -cp "$CP" org.eclipse.jetty.runner.Runner --host 127.0.0.1 --port "$cmis_port" --path /inmemory $OUT/cmis-webapp
WAR=$(ls -d target/dcma-*/ 2>/dev/null | head -1 || true)
[ -n "$WAR" ] || { echo "stand-ins not started: no built WAR folder yet (mvn package)"; exit 0; }
SCP="${WAR}WEB-INF/classes:${WAR}WEB-INF/lib/*"
up box 8095 java -cp "$SCP" com.box.standin.BoxServer 8095 $OUT/box-store
# the site of sharepoint.properties holds its document library (a folder of the store), so the SharePoint export screen lists it
mkdir -p "$OUT/sharepoint-store/sites/dcma/$(prop sharepoint/export/sharepoint.properties sharepoint.document_library)"
up sharepoint 8094 java -cp "$SCP" com.microsoft.sharepoint.standin.SharePointServer 8094 $OUT/sharepoint-store
up filebound 8093 java -cp "$SCP" com.filebound.server.FileBoundServer 8093 $OUT/filebound-store
up fellowkv2 8096 java -cp "$SCP" de.talnovik.fellowkv2.service.FellowKV2ServiceStandIn 8096
# cloud portal (System Config > Cloud): its pages and the token they are handed
up cloud 8099 java -cp "$SCP" com.telrinex.cloud.standin.CloudPortalStandIn 8099
# the scanner toolkit of the web scanner (ScannerToolkitServer) on 50001, the first of the screen's ports: it signs its handshake
# on $DCMA_HOME/obj (made by scripts/start.sh), scans the image files of target/outside/scanner-pages and uploads the pages into
# the web scanner folder of the batch data folder (setting batch.base_folder)
base=$(sed -n 's/^batch.base_folder=//p' src/main/resources/dcma-batch.properties)
up scanner-toolkit 50001 env DCMA_HOME="${DCMA_HOME:-$PWD/target/home}" java -cp "$SCP" com.telrinex.scannertoolkit.standin.ScannerToolkitServer \
  50001 $OUT/scanner-pages "${base//\$\{user.home\}/$HOME}/web-scanner-scanned-images" $OUT/scanner-toolkit
