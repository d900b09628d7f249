package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;

import cn.ixlemex.im.entity.WxLoginResult;
import cn.ixlemex.im.okhttps.FastJsonConverterFactory;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

/** The converter reads answers by the full generic type HttpService declares. */
public class FastJsonConverterTest {

    private static Object convert(String json, String method, Class<?>... params) throws Exception {
        Method m = HttpService.class.getMethod(method, params);
        Type type = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
        return FastJsonConverterFactory.create().responseBodyConverter(type, new java.lang.annotation.Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void objectDataArrivesAsJsonTextForAStringEntity() throws Exception {
        ResponseEntity<?> answer = (ResponseEntity<?>) convert("{\"code\":1000,\"data\":{\"token\":\"t1\",\"tokenHead\":\"Bearer \"}}",
                "appWxLogin", String.class, String.class);
        assertEquals(1000, answer.getCode());
        assertEquals("t1", JSON.parseObject((String) answer.getData()).getString("token"));
    }

    @Test
    public void weChatSnakeCaseFieldsFillCamelCaseOnes() throws Exception {
        WxLoginResult result = (WxLoginResult) convert("{\"access_token\":\"a1\",\"expires_in\":7200,\"openid\":\"o1\",\"refresh_token\":\"r1\"}",
                "findWeiXinInfo", Map.class);
        assertEquals("a1", result.getAccessToken());
        assertEquals(Integer.valueOf(7200), result.getExpiresIn());
        assertEquals("r1", result.getRefreshToken());
        assertEquals("o1", result.getOpenid());
    }
}
