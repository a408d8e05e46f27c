#!/usr/bin/env bash
# Starts the MariaDB that rmi.Server uses (127.0.0.1:3306, root, the password in Server.java),
# with a data folder of its own in .mariadb/, and loads src/main/resources/twitter.sql.
# Installs Debian's mariadb-server first where it is missing. Running it again is harmless.
# "bash database.sh stop" stops that server.
set -eu
cd "$(dirname "$0")"
DATA="$PWD/.mariadb"
SOCKET="$DATA/mariadbd.sock"
PASSWORD=$(sed -n 's/.*DBPASSWORD = "\(.*\)";/\1/p' src/main/java/rmi/Server.java)

if [ "${1:-}" = stop ]; then
	[ -S "$SOCKET" ] && mariadb-admin --socket="$SOCKET" -uroot -p"$PASSWORD" shutdown || true
	exit 0
fi

if ! command -v mariadbd >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
	service mariadb stop >/dev/null 2>&1 || true # the packaged server would hold port 3306
fi

if ! mariadb-admin --socket="$SOCKET" ping >/dev/null 2>&1; then
	if [ ! -d "$DATA/mysql" ]; then
		mkdir -p "$DATA"
		mariadb-install-db --no-defaults --datadir="$DATA" --user="$(id -un)" >"$DATA/install.log"
	fi
	setsid mariadbd --no-defaults --datadir="$DATA" --socket="$SOCKET" --pid-file="$DATA/mariadbd.pid" \
		--bind-address=127.0.0.1 --port=3306 --user="$(id -un)" --log-error="$DATA/error.log" </dev/null &
	for i in $(seq 60); do
		mariadb-admin --socket="$SOCKET" ping >/dev/null 2>&1 && break
		[ "$i" = 60 ] && { cat "$DATA/error.log"; exit 1; }
		sleep 1
	done
fi
# A new data folder lets the system's root in through the socket alone: give it the password.
if ! mariadb -h127.0.0.1 -P3306 -uroot -p"$PASSWORD" -e '' 2>/dev/null; then
	mariadb --socket="$SOCKET" -uroot -e \
		"ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('$PASSWORD') OR unix_socket"
fi

mariadb -h127.0.0.1 -P3306 -uroot -p"$PASSWORD" < src/main/resources/twitter.sql
echo "MariaDB ready on 127.0.0.1:3306, database twitter"
