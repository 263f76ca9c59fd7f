#!/usr/bin/env bash
# Starts the local MariaDB that the code talks to: 127.0.0.1:45021, database anycourse, user root
# with the password that the code names. Installs Debian's mariadb-server when it is missing; does
# nothing when a server already answers on that port.
set -e
cd "$(dirname "$0")"
PORT=45021
PASSWORD=YOUR_DB_PASSWORD
DATA="$PWD/data"
SOCKET="$DATA/mariadb.sock"

if mariadb-admin --no-defaults --protocol=tcp -h127.0.0.1 -P$PORT -uroot -p$PASSWORD ping >/dev/null 2>&1; then
	exit 0
fi
if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if [ ! -d "$DATA/mysql" ]; then
	mariadb-install-db --no-defaults --datadir="$DATA" --user=root --auth-root-authentication-method=normal >/dev/null
fi
setsid /usr/sbin/mariadbd --no-defaults --datadir="$DATA" --user=root --bind-address=127.0.0.1 --port=$PORT \
	--socket="$SOCKET" --pid-file="$DATA/mariadbd.pid" </dev/null >"$PWD/mariadb.log" 2>&1 &
for i in $(seq 60); do
	mariadb-admin --no-defaults -S "$SOCKET" -uroot ping >/dev/null 2>&1 && break
	mariadb-admin --no-defaults -S "$SOCKET" -uroot -p$PASSWORD ping >/dev/null 2>&1 && break
	sleep 1
done
# A new data folder's root has no password yet; give it the code's password, for TCP too.
mariadb --no-defaults -S "$SOCKET" -uroot -e "ALTER USER root@localhost IDENTIFIED BY '$PASSWORD';
	CREATE OR REPLACE USER root@'127.0.0.1' IDENTIFIED BY '$PASSWORD';
	GRANT ALL ON *.* TO root@'127.0.0.1' WITH GRANT OPTION;" 2>/dev/null || true
mariadb --no-defaults -h127.0.0.1 -P$PORT -uroot -p$PASSWORD < schema.sql
