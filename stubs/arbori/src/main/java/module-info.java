/** Stand-in for the host tool's module oracle.dbtools.common.arbori: declaration only, nothing calls it. */
module oracle.dbtools.common.arbori {
}
