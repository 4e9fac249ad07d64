#!/usr/bin/env bash
# Stand-in for the Oracle Database: installs and starts Debian's PostgreSQL, makes the role and
# database (DB_USER / DB_PASSWORD / DB_NAME, default mcp/mcp/mcp) and loads dictionary.sql.
# Run as root; safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
DB_USER=${DB_USER:-mcp} DB_PASSWORD=${DB_PASSWORD:-mcp} DB_NAME=${DB_NAME:-mcp}

if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql >&2
fi
ver=$(ls /usr/lib/postgresql | sort -V | tail -n 1)
pg_lsclusters -h | grep -q "^$ver main " || pg_createcluster "$ver" main >&2
pg_ctlcluster "$ver" main status >/dev/null 2>&1 || pg_ctlcluster "$ver" main start

as_postgres() { su -s /bin/sh postgres -c "psql -v ON_ERROR_STOP=1 -q -tA $*"; }
[ "$(as_postgres "-c \"SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'\"")" = 1 ] \
    || as_postgres "-c \"CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASSWORD'\""
[ "$(as_postgres "-c \"SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'\"")" = 1 ] \
    || as_postgres "-c \"CREATE DATABASE $DB_NAME OWNER $DB_USER\""
PGOPTIONS="-c client_min_messages=warning" PGPASSWORD=$DB_PASSWORD psql -v ON_ERROR_STOP=1 -q -h localhost -U "$DB_USER" -d "$DB_NAME" -f dictionary.sql
echo "stand-in database ready: jdbc:postgresql://localhost:$(pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main" {print $3}')/$DB_NAME user $DB_USER"
