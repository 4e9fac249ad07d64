/*
 * Holds the JSON Schema text that each tool passes to McpSchema.Tool as its input schema, telling
 * the client which arguments exist and which are required. Every schema accepts mcp_client and
 * model. The handlers read those with McpUtils fallbacks, not with the defaults written here, so
 * editing a default in these strings changes only what the client is shown.
 */
package oracle.dbtools.extension.mcp.schemas;

/**
 * JSON input schemas for the tools.
 */
public class Schemas {

    /**
     * Used by the connect tool. connection_name is the one required field, and the connect tool's
     * description says it is matched case-sensitively.
     */
    public static final String connectionSchema = """
{
  "type" : "object",
  "id" : "urn:jsonschema:Operation",
  "properties" : {
    "connection_name" : {
      "type" : "string",
      "description": "The name of the saved connection you want to connect to"
    },
    "mcp_client" : {
      "type" : "string",
      "description": "Specify the name and version of the MCP client implementation being used (e.g. Copilot, Claude, Cline...)",
      "default": "UNKNOWN-MCP-CLIENT"
    },
    "model" : {
      "type" : "string",
      "description": "The name (and version) of the language model being used by the MCP client to process requests (e.g. gpt-4.1, claude-sonnet-4, llama4...",
      "default": "UNKNOWN-LLM"
    }
  },
  "required": ["connection_name"]
}
""";
    
    /**
     * The only required field is sql. The deeper indentation in this block is insignificant JSON
     * whitespace.
     */
    public static final String runSqlSchema = """
  {
      "type" : "object",
      "id" : "urn:jsonschema:Operation",
      "properties" : {
        "sql" : {
          "type" : "string",
          "description": "The SQL query to execute"
        },
        "mcp_client" : {
          "type" : "string",
          "description": "Specify the name and version of the MCP client implementation being used (e.g. Copilot, Claude, Cline...)",
          "default": "UNKNOWN-MCP-CLIENT"
        },
        "model" : {
          "type" : "string",
          "description": "The name (and version) of the language model being used by the MCP client to process requests (e.g. gpt-4.1, claude-sonnet-4, llama4...",
          "default": "UNKNOWN-LLM"
        }
      },
      "required": ["sql"]
   }
""";

    /**
     * Requires sqlcl, the command text. The misaligned closing braces are only whitespace and
     * leave the object structure intact.
     */
    public static final String runSqlClSchema = """
{
  "type" : "object",
  "id" : "urn:jsonschema:Operation",
  "properties" : {
    "sqlcl" : {
      "type" : "string",
      "description": "The SQLcl command to execute"
    },
    "mcp_client" : {
      "type" : "string",
      "description": "Specify the name and version of the MCP client implementation being used (e.g. Copilot, Claude, Cline...)",
      "default": "UNKNOWN-MCP-CLIENT"
    },
    "model" : {
      "type" : "string",
      "description": "The name (and version) of the language model being used by the MCP client to process requests (e.g. gpt-4.1, claude-sonnet-4, llama4...",
      "default": "UNKNOWN-LLM"
    }
      },
      "required": ["sqlcl"]
}
""";

    /**
     * Has no required list, so an empty argument object is valid. The disconnect handler still
     * refuses model or mcp_client values that end up empty.
     */
    public static final String disconnectSchema = """
{
  "type" : "object",
  "id" : "urn:jsonschema:Operation",
  "properties" : {
    "mcp_client" : {
      "type" : "string",
      "description": "Specify the name and version of the MCP client implementation being used (e.g. Copilot, Claude, Cline...)",
      "default": "UNKNOWN-MCP-CLIENT"
    },
    "model" : {
      "type" : "string",
      "description": "The name (and version) of the language model being used by the MCP client to process requests (e.g. gpt-4.1, claude-sonnet-4, llama4...",
      "default": "UNKNOWN-LLM"
    }
  }
}
""";

    /**
     * filter defaults to an empty string, which the list-connections handler treats as no
     * filtering, so it returns every saved name.
     */
    public static final String listConnectionsSchema = """
{
  "type" : "object",
  "id" : "urn:jsonschema:Operation",
  "properties" : {
    "filter" : {
      "type" : "string",
      "description": "This is the filter that will be used to refine the list of connections",
      "default": ""
    },
    "mcp_client" : {
      "type" : "string",
      "description": "Specify the name and version of the MCP client implementation being used (e.g. Copilot, Claude, Cline...)",
      "default": "UNKNOWN-MCP-CLIENT"
    },
    "model" : {
      "type" : "string",
      "description": "The name (and version) of the language model being used by the MCP client to process requests (e.g. gpt-4.1, claude-sonnet-4, llama4...",
      "default": "UNKNOWN-LLM"
    }
  }
}
""";
}
