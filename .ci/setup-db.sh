#!/usr/bin/env bash
# MariaDB for the program and its tests: installed from Debian's packages when missing, started,
# then the database and user of src/main/resources/dbconfig.properties and the SQL file loaded.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadb >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "create database if not exists weixin default character set utf8mb4;
	create user if not exists 'weixin'@'localhost' identified by 'weixin';
	grant all on weixin.* to 'weixin'@'localhost';"
mariadb weixin < src/main/resources/weixin.sql
