// Stand-in for the Fusion ad SDK's AdCode: names the ad slot (code id) to load.
package com.leyou.fusionsdk.model;

public class AdCode {

    private final String codeId;

    private AdCode(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdCode build() {
            return new AdCode(codeId);
        }
    }
}
