#!/usr/bin/env bash
# Installs MariaDB from Debian's packages (if missing), starts it on localhost only and creates the
# application's database and user. Settings: src/main/resources/dcma-db.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" src/main/resources/dcma-db.properties; }
DB_NAME=$(prop dcma.db.name); DB_USER=$(prop dcma.db.username); DB_PASS=$(prop dcma.db.password); DB_PORT=$(prop dcma.db.port)
if ! command -v mariadbd >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin --protocol=tcp -h 127.0.0.1 -P "$DB_PORT" ping >/dev/null 2>&1 && ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  (mariadbd --user=mysql --bind-address=127.0.0.1 --port="$DB_PORT" >/tmp/mariadb.log 2>&1 &)
  for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
# The tests run on their own database ${DB_NAME}_test (pom.xml, surefire), so they leave the program's data alone.
for DB in "$DB_NAME" "${DB_NAME}_test"; do
mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL ON \`$DB\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB\`.* TO '$DB_USER'@'127.0.0.1';"
done
# The PO database of line item matching (setting lim.po.datasource.url): a PO table holding the lines of PO-7001.
mariadb "$DB_NAME" -e "CREATE TABLE IF NOT EXISTS purchase_order_line (po_number VARCHAR(32), po_line INT, item VARCHAR(255),
  quantity INT, unit_price DECIMAL(10,2), PRIMARY KEY (po_number, po_line));
INSERT IGNORE INTO purchase_order_line VALUES ('PO-7001',1,'Steel bolts',100,0.25),('PO-7001',2,'Copper wire',20,3.50),
  ('PO-7001',3,'Safety gloves',10,4.00);"
echo "MariaDB up on 127.0.0.1:$DB_PORT, databases $DB_NAME and ${DB_NAME}_test"
