-- Stand-in for the Oracle Database dictionary that QueryUtils reads, on PostgreSQL.
-- Every value is computed from the server's own state. Safe to load again.

-- v$instance: the server version, dotted.
CREATE OR REPLACE VIEW v$instance AS
SELECT current_setting('server_version')::varchar AS version,
       split_part(current_setting('server_version'), ' ', 1)::varchar AS version_full,
       current_database()::varchar AS instance_name;

-- v$database: open mode from the recovery state (a standby in recovery is read only).
CREATE OR REPLACE VIEW v$database AS
SELECT current_database()::varchar AS name,
       (CASE WHEN pg_is_in_recovery() THEN 'READ ONLY' ELSE 'READ WRITE' END)::varchar AS open_mode;

-- nls_database_parameters: the character set is the database encoding.
CREATE OR REPLACE VIEW nls_database_parameters AS
SELECT 'NLS_CHARACTERSET'::varchar AS parameter, pg_encoding_to_char(encoding)::varchar AS value
FROM pg_database WHERE datname = current_database();

-- nls_session_parameters: from the session's settings.
CREATE OR REPLACE VIEW nls_session_parameters AS
SELECT p.parameter::varchar AS parameter, current_setting(p.setting)::varchar AS value
FROM (VALUES ('NLS_LANGUAGE', 'lc_messages'),
             ('NLS_NUMERIC_CHARACTERS', 'lc_numeric'),
             ('NLS_CURRENCY', 'lc_monetary'),
             ('NLS_DATE_LANGUAGE', 'lc_time'),
             ('NLS_DATE_FORMAT', 'DateStyle'),
             ('NLS_TIME_ZONE', 'TimeZone')) AS p(parameter, setting);

-- user_tables: the tables of the current schema, names upper case as the dictionary has them.
CREATE OR REPLACE VIEW user_tables AS
SELECT upper(table_name)::varchar AS table_name
FROM information_schema.tables
WHERE table_schema = current_schema() AND table_type = 'BASE TABLE';

-- dbms_application_info: MODULE, ACTION and CLIENT_INFO as session settings.
CREATE SCHEMA IF NOT EXISTS dbms_application_info;

CREATE OR REPLACE FUNCTION dbms_application_info.set_module(module_name text, action_name text) RETURNS void
LANGUAGE sql AS $$
SELECT set_config('application_info.module', coalesce(module_name, ''), false),
       set_config('application_info.action', coalesce(action_name, ''), false);
$$;

CREATE OR REPLACE FUNCTION dbms_application_info.set_client_info(client_info text) RETURNS void
LANGUAGE sql AS $$
SELECT set_config('application_info.client_info', coalesce(client_info, ''), false);
$$;
